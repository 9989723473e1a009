/*
 * Runs the compass tab. It inflates the tab's binding, observes two preferences, wires the
 * remove-ads button and the toolbar menu, and then reads the location or asks for the permission.
 * The sensors are registered in onResume and when the tab is shown, and unregistered in onPause
 * and when it is hidden. One lazily created CompassListener is shared by the layout, the
 * sensor-status dialog, the magnetic-field registration and the sensor status. The status goes to
 * LOADING when a location read starts, to PERMISSION_DENIED if the read throws, and setLocation
 * later moves it to PRESENT or NOT_PRESENT.
 */
package com.mm.mapcompass

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.internal.common.h
import com.mm.mapcompass.databinding.CompassViewBinding
import com.mm.mapcompass.databinding.FragmentCompassBinding
import com.mm.mapcompass.databinding.SensorCalibrationBinding
import com.mm.mapcompass.model.SensorStatus
import com.mm.mapcompass.view.CompassListener
import com.mm.paylib.xiaomi.BillingManager

/**
 * Tab 0: the compass. While shown it follows the orientation, magnetic-field and pressure sensors
 * (FragmentSensorListener mode 0), and with the location permission it reads the location for the
 * altitude and for true north.
 */
@Suppress("UNCHECKED_CAST")
class CompassFragment : Fragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Holds the FragmentCompassBinding inflated in onCreateView. It is null before that call and
     * after onDestroyView.
     */
    @JvmField
    var binding: CompassViewBinding? = null

    /**
     * The owner is the fragment itself. ViewModelLazy uses the two suppliers for the store and the
     * creation extras, so viewModel is scoped to this fragment and created on first access.
     */
    private val owner = lazy<ViewModelStoreOwner> { this }
    val viewModel: CompassViewModel by ViewModelLazy(
        CompassViewModel::class,
        ViewModelOwnerSupplier(owner, 0) as () -> ViewModelStore,
        { defaultViewModelProviderFactory },
        ViewModelOwnerSupplier(owner, 1) as () -> CreationExtras,
    )

    var currentAngle = 0f
    var targetAngle = 0f
    val maxStep = 30
    var interpolator: Interpolator? = AccelerateInterpolator()

    private var compassListener: CompassListener? = null

    /** The settings screen, created once and shown again at each opening. */
    private val settingsFragment by lazy { SettingsFragment() }

    private var sensorManager: SensorManager? = null
    private val sensorListener = FragmentSensorListener(this, 0)

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        h(this, 0) as ActivityResultCallback<Map<String, Boolean>>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentCompassBinding>(inflater, LayoutIds.fragment_compass, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentCompassBinding
        binding.lifecycleOwner = viewLifecycleOwner
        // compassListener() reads viewModel on its first call, so the view model exists from this
        // point on.
        binding.setCompassListener(compassListener())

        val preferenceStore = (requireActivity() as MainActivity).preferenceStore
        preferenceStore.generalPreference.observe(viewLifecycleOwner, FunctionObserver(CompassCallback(this, 0) as (Any?) -> Unit))
        preferenceStore.hapticFeedback.observe(viewLifecycleOwner, FunctionObserver(CompassCallback(this, 1) as (Any?) -> Unit))

        binding.removeAdsIcon.setOnClickListener { BillingManager.getInstance().launchPurchase(requireActivity()) }
        sensorManager = ContextCompat.getSystemService(requireContext(), SensorManager::class.java)
        // The menu is shown on creation; after that, onHiddenChanged toggles it as the tab is
        // hidden or shown.
        showMenu(true)

        if (hasLocationPermission()) {
            onLocationPermissionGranted()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    override fun onResume() {
        super.onResume()
        registerSensors()
    }

    override fun onPause() {
        super.onPause()
        // Both listeners are removed: sensorListener from all three sensors and the compass
        // listener from the magnetic field.
        sensorManager?.unregisterListener(sensorListener)
        sensorManager?.unregisterListener(compassListener())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showMenu(!hidden)
        // Hiding and showing a fragment doesn't call onPause or onResume, so this path also has to
        // manage the sensor registrations.
        if (hidden) {
            sensorManager?.unregisterListener(sensorListener)
            sensorManager?.unregisterListener(compassListener())
        } else {
            registerSensors()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is destroyed here, and the fragment can outlive it, so the binding is
        // dropped so the old view isn't kept.
        binding = null
    }

    private fun registerSensors() {
        val sensorManager = sensorManager ?: return
        // A sensor type the device lacks is skipped, so a phone without a barometer still gets
        // orientation and magnetic-field events.
        for (type in intArrayOf(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE)) {
            val sensor = sensorManager.getDefaultSensor(type) ?: continue
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(compassListener(), it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /** The compass menu (sensor status, rotation lock, settings) in the activity's toolbar while this tab shows. */
    private fun showMenu(show: Boolean) {
        val toolbar = activity?.findViewById<MaterialToolbar>(ViewIds.toolbar) ?: return
        // The toolbar belongs to the activity and is shared with the other tabs. Clearing it first
        // stops items from piling up on each show, and a hidden tab leaves it empty.
        toolbar.menu.clear()
        if (show) {
            toolbar.inflateMenu(MenuIds.menu_compass)
            toolbar.setOnMenuItemClickListener(this)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.action_sensor_status -> {
                // The dialog binds the same CompassListener, so it shows the live sensor status.
                // The parent is null because the dialog supplies its own container.
                val dialogBinding = DataBindingUtil.inflate<SensorCalibrationBinding>(
                    layoutInflater, LayoutIds.sensor_alert_dialog_view, null, false
                )
                dialogBinding.lifecycleOwner = viewLifecycleOwner
                dialogBinding.setCompassListener(compassListener())
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(StringIds.sensor_status)
                    .setView(dialogBinding.root)
                    .setPositiveButton(StringIds.ok, null)
                    .show()
            }
            ViewIds.action_screen_rotation -> {
                // The value flips: a null or false value becomes true, and true becomes false.
                val rotationLock = (requireActivity() as MainActivity).preferenceStore.behaviorPreference
                rotationLock.set(rotationLock.value != true)
            }
            ViewIds.action_settings -> (requireActivity() as MainActivity).showFragment(settingsFragment)
            else -> return false
        }
        // Handled items return true; any other id returns false so the click goes on to other
        // handlers.
        return true
    }

    fun compassListener(): CompassListener {
        // The listener is created once and stored. Every register and unregister call then passes
        // the same object, which unregisterListener needs in order to match the registration.
        return compassListener ?: CompassListener(viewModel.trueNorth, viewModel.hapticFeedback).also { compassListener = it }
    }

    fun hasLocationPermission(): Boolean {
        // A detached fragment has no context and reports false. Either the fine or the coarse
        // permission on its own counts as granted.
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /** Reads the last known location for the altitude and the current one for true north. */
    fun onLocationPermissionGranted() {
        val context = context ?: return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Network is chosen whenever GPS is disabled, even if the network provider is disabled
        // too.
        val provider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            LocationManager.NETWORK_PROVIDER
        }
        compassListener().sensorStatus.value = SensorStatus.LOADING
        try {
            // The task wraps the synchronous last-known read. The success listener is attached
            // first and runs once setResult completes the task, receiving null when no fix is
            // cached.
            val lastLocation = TaskCompletionSource<Location>()
            lastLocation.task.addOnSuccessListener(h(CompassCallback(this, 2), 7))
            lastLocation.setResult(locationManager.getLastKnownLocation(provider))
            // A fresh fix is requested with no cancellation signal, and CompassLocationConsumer
            // receives it on the main thread.
            LocationManagerCompat.getCurrentLocation(
                locationManager, provider, null, ContextCompat.getMainExecutor(context), CompassLocationConsumer(this)
            )
        } catch (e: SecurityException) {
            // A SecurityException means the permission was missing at call time even though it was
            // checked earlier, for example after a revoke.
            compassListener().sensorStatus.value = SensorStatus.PERMISSION_DENIED
        }
    }

    /** True north is available once a location is known. */
    fun setLocation(location: Location?) {
        // A null location, meaning no fix, sets NOT_PRESENT; true north then can't be shown.
        compassListener().sensorStatus.value = if (location != null) SensorStatus.PRESENT else SensorStatus.NOT_PRESENT
    }
}
