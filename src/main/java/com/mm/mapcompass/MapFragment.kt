/*
 * Runs the map tab. It binds the buttons, adds a SupportMapFragment as a child, installs camera
 * listeners once the map is ready, and centres the map on the user. Rotation-vector and
 * orientation events go to FragmentSensorListener only while the tab is resumed and visible.
 * Locating goes from the permission check to getCurrentLocation and then onLocation. onLocation
 * writes the coordinates, replaces the marker and records a pending camera reset, or shows the
 * error text when there is no fix. The camera fields here are shared with the listener classes
 * built over this fragment.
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
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mm.mapcompass.databinding.LocationInfoBinding

/**
 * Tab 2: a Google map with the user's position, a follow / 3-D camera driven by the rotation
 * vector (FragmentSensorListener map mode), the compass and luopan overlays with the bubble, and
 * the map-type dialog.
 */
class MapFragment : Fragment(), OnMapReadyCallback {
    /**
     * Stays null until onMapReady. Until then, onLocation skips the marker and the camera.
     */
    @JvmField
    var googleMap: GoogleMap? = null
    var binding: LocationInfoBinding? = null

    var tilt = 0f
    var zoom = DEFAULT_ZOOM
    var bearing = 0f
    var cameraFollowEnabled = false
    var resetPending = false
    var resetBearing = 0f
    /**
     * resetBearing, resetZoom and resetPending are written together by onLocation: bearing 0, the
     * zoom at that moment, and a flag that a reset is due.
     */
    var resetZoom = DEFAULT_ZOOM
    var marker: Marker? = null
    var lastAzimuth = 0f
    var lastStep = -1
    var vibrator: Vibrator? = null
    var luopanView: ImageView? = null

    private var sensorManager: SensorManager? = null
    private val sensorListener = FragmentSensorListener(this, 2)
    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * fragment starts.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MapFragmentCameraListener(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LocationInfoBinding>(inflater, LayoutIds.fragment_map, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set the binding, so it is non-null here.
        val binding = binding!!
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        sensorManager = ContextCompat.getSystemService(requireContext(), SensorManager::class.java)
        // The luopan overlay is looked up inside the compassRose view and released in
        // onDestroyView along with the binding.
        luopanView = binding.compassRose.findViewById(ViewIds.fangwei)

        view.findViewById<View>(ViewIds.error_text)!!.setOnClickListener(MapFragmentClickListener(this, 0))
        binding.mapTypeIcon.setOnClickListener(MapFragmentClickListener(this, 1))
        binding.locateIcon.setOnClickListener(MapFragmentClickListener(this, 2))
        binding.compassIcon.setOnClickListener(MapFragmentClickListener(this, 4))
        binding.luopanIcon.setOnClickListener(MapFragmentClickListener(this, 5))

        val mapFragment = SupportMapFragment.newInstance()
        // The commit is asynchronous. getMapAsync calls onMapReady on the main thread once the map
        // is ready.
        childFragmentManager.beginTransaction().replace(ViewIds.map_fragment, mapFragment).commit()
        mapFragment.getMapAsync(this)

        // This can run before the map is ready. onLocation then finds googleMap null and skips the
        // camera, which is why onMapReady locates again when the permission is held.
        if (hasLocationPermission()) {
            moveToMyLocation()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val cameraListener = MapFragmentCameraListener(this)
        map.setOnCameraMoveListener(cameraListener)
        map.setOnCameraMoveStartedListener(cameraListener)
        if (hasLocationPermission()) {
            moveToMyLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while the tab is hidden, so registration is skipped then; showing the
        // tab is handled in onHiddenChanged.
        if (!isHidden) registerSensors()
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(sensorListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) sensorManager?.unregisterListener(sensorListener) else registerSensors()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        luopanView = null
    }

    private fun registerSensors() {
        val sensorManager = sensorManager ?: return
        for (type in intArrayOf(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ORIENTATION)) {
            val sensor = sensorManager.getDefaultSensor(type) ?: continue
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun hasLocationPermission(): Boolean {
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A grant of either permission starts the locate. A denial shows the error text instead.
     */
    fun onLocationPermissionsResult() {
        if (hasLocationPermission()) {
            moveToMyLocation()
        } else {
            showLocationError()
        }
    }

    /** Locates the user, then centres the map there with the position marker. */
    fun moveToMyLocation() {
        val context = context ?: return
        // Without the permission, this asks again and returns; the views stay as they were.
        if (!hasLocationPermission()) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            return
        }
        // While the request runs, the address view is visible and the error text is hidden.
        // onLocation hides the address view again.
        binding?.addressView?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.error_text)?.visibility = View.GONE
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            LocationManager.NETWORK_PROVIDER
        }
        try {
            // Results arrive on the main executor, so the callback can touch the views.
            LocationManagerCompat.getCurrentLocation(locationManager, provider, null, ContextCompat.getMainExecutor(context)) {
                onLocation(it)
            }
        } catch (e: SecurityException) {
            showLocationError()
        }
    }

    private fun onLocation(location: Location?) {
        binding?.addressView?.visibility = View.GONE
        if (location == null) {
            showLocationError()
            return
        }
        // Five decimals: a latitude of 48.8583701 shows as 48.85837.
        binding?.coordinateText?.text = String.format("%.5f, %.5f", location.latitude, location.longitude)
        val position = LatLng(location.latitude, location.longitude)
        googleMap?.let { map ->
            marker?.remove()
            marker = map.addMarker(MarkerOptions().position(position))
            resetBearing = 0f
            resetZoom = zoom
            resetPending = true
            // centred on the user: follow mode (locate_iv selected) until a gesture moves the map
            binding?.locateIcon?.isSelected = true
            // The camera uses the current zoom, DEFAULT_ZOOM (15) until a gesture changes it, and
            // this is the same value just stored in resetZoom.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
        }
    }

    private fun showLocationError() {
        binding?.addressView?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.error_text)?.visibility = View.VISIBLE
    }

    /** The map-type dialog: default, satellite or terrain. */
    fun toggleMapLayer() {
        // The parent is null because the dialog supplies its container. Each of the three options
        // gets the dialog and its index, 0 to 2.
        val content = layoutInflater.inflate(LayoutIds.view_map_type, null)
        val dialog = MaterialAlertDialogBuilder(requireContext()).setView(content).create()
        content.findViewById<View>(ViewIds.type1_view)!!.setOnClickListener(MapTypeClickListener(this, dialog, 0))
        content.findViewById<View>(ViewIds.type2_view)!!.setOnClickListener(MapTypeClickListener(this, dialog, 1))
        content.findViewById<View>(ViewIds.type3_view)!!.setOnClickListener(MapTypeClickListener(this, dialog, 2))
        dialog.show()
    }

    companion object {
        const val DEFAULT_ZOOM = 15f
    }
}
