// Stand-in for the mapper the data-binding compiler generates in androidx.databinding (the runtime is
// not served): it hands every layout to the app module's mapper.
package androidx.databinding;

import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper app = new com.mm.mapcompass.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return app.getDataBinder(bindingComponent, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return app.getDataBinder(bindingComponent, views, layoutId);
    }
}
