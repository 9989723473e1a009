// Stands in for OnBackPressedDispatcher's private state (androidx.activity 1.8.0 exposes no accessor),
// read by n0, the dispatcher's cancellable: b is the callback deque, c the callback of the back
// gesture in progress. Both reach the dispatcher's own fields.
package androidx.activity

private fun dispatcherField(name: String) =
    OnBackPressedDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val OnBackPressedDispatcher.b: ArrayDeque<OnBackPressedCallback>
    get() = dispatcherField("onBackPressedCallbacks").get(this) as ArrayDeque<OnBackPressedCallback>

var OnBackPressedDispatcher.c: OnBackPressedCallback?
    get() = dispatcherField("inProgressCallback").get(this) as OnBackPressedCallback?
    set(value) = dispatcherField("inProgressCallback").set(this, value)
