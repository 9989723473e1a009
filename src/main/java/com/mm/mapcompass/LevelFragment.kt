/*
 * Shows which way three lunar-calendar positions (cai, fu, xi) lie for today, as compass sectors.
 * When the view is created, the fragment looks up each position in LunarUtil tables by the day
 * stem and maps the result to a sector index from 0 to 7. It then registers an orientation sensor
 * listener and posts refreshRunnable on the main looper. The radio group chooses which of the
 * three positions is active and rewrites the labels. The sensor listener is registered in
 * onViewCreated and removed in onDestroyView, before the binding is cleared.
 */
package com.mm.mapcompass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mm.mapcompass.databinding.LuopanRadioBinding
import com.nlf.calendar.Lunar
import com.nlf.calendar.util.LunarUtil
import java.util.Date

/**
 * The fragment is its own radio-group listener, so mode changes arrive in onCheckedChanged below.
 */
class LevelFragment : Fragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * 水平仪界面视图绑定对象，用于访问布局中的组件
     */
    var binding: LuopanRadioBinding? = null

    /**
     * 传感器管理器，用于访问设备传感器
     */
    var sensorManager: SensorManager? = null

    /**
     * 当前显示的角度
     */
    var currentAngle = 0f

    /**
     * 目标角度
     */
    var targetAngle = 0f

    /**
     * 角度插值器
     */
    var interpolator: AccelerateInterpolator? = null

    /**
     * 财神方位扇区索引（每个扇区45度）
     */
    var caiSector = 0

    /**
     * 当前选中的方位模式：0-财神，1-福神，2-喜神
     */
    var selectedMode = 0

    /**
     * 振动器
     */
    var vibrator: Vibrator? = null

    /**
     * 平滑因子
     */
    val smoothingFactor = 1.0f

    /**
     * 福神方位扇区索引（每个扇区45度）
     */
    var fuSector = 1

    /**
     * 喜神方位扇区索引（每个扇区45度）
     */
    var xiSector = 2

    /**
     * 用于定时执行刷新任务的定时器
     */
    val refreshTimer = Handler(Looper.getMainLooper(), NoOpHandlerCallback(0))

    /**
     * 用于获取农历数据
     */
    val lunarCalendar = Lunar(Date()) // 使用当前日期

    /**
     * 定时执行的刷新任务
     */
    val refreshRunnable = LevelRefreshTask(this)

    /**
     * 上一次的方位标识
     */
    var lastDirection = -1

    /**
     * 传感器事件监听器，用于监听方向传感器数据
     */
    val sensorListener = FragmentSensorListener(this, 1)

    /**
     * The layout is inflated with attachToRoot false, so the fragment manager adds the root view
     * to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 初始化视图绑定
        binding = LuopanRadioBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The listener is unregistered while the fragment still holds the manager; binding is nulled
     * afterwards, so later binding?.… calls do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // the listener registered in onViewCreated goes with the view
        sensorManager?.unregisterListener(sensorListener)

        // 清除绑定引用以防止内存泄漏
        binding = null
    }

    /**
     * Order matters here. The sectors are computed before the radio listener is attached, and the
     * listener is attached before the first button is checked. Any onCheckedChanged call caused by
     * that check therefore sees final sector values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化振动器
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // 使用适当的位置索引获取方向
        caiSector = directionToSector(LunarUtil.POSITION_DESC[LunarUtil.POSITION_CAI[lunarCalendar.dayGanIndex + 1]] as String)
        // All three lookups use dayGanIndex + 1 as the table index, so a stem index of 0 reads
        // entry 1. POSITION_DESC turns the table entry into a Chinese direction, which
        // directionToSector maps to 0–7.
        fuSector = directionToSector(LunarUtil.POSITION_DESC[LunarUtil.POSITION_FU_2[lunarCalendar.dayGanIndex + 1]] as String)
        xiSector = directionToSector(LunarUtil.POSITION_DESC[LunarUtil.POSITION_XI[lunarCalendar.dayGanIndex + 1]] as String)

        // 初始化动画参数
        targetAngle = 0f
        currentAngle = 0f
        // The interpolator and both angles are reset on every view creation, so a recreated view
        // starts from 0 degrees.
        interpolator = AccelerateInterpolator()

        // 初始化传感器
        sensorManager = ContextCompat.getSystemService(requireContext(), SensorManager::class.java)
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // SENSOR_DELAY_GAME asks for fast updates. Because this runs in onViewCreated and is
        // undone in onDestroyView, each view has exactly one registration.
        sensorManager?.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)

        // 启动定时刷新
        refreshTimer.postDelayed(refreshRunnable, 20)

        // 设置单选按钮监听器
        binding?.radioGroup?.setOnCheckedChangeListener(this)
        (binding?.caishenRadio as RadioButton).isChecked = true
    }

    /**
     * Each branch sets selectedMode to 0, 1 or 2, a tip text, the direction name and the degree
     * label. An unknown id changes nothing.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.caishen -> {
                selectedMode = 0

                binding?.detailText?.setText(R.string.caishen_tipstr)

                binding?.fushenRadio?.text = localizeDirection(
                    LunarUtil.POSITION_DESC[LunarUtil.POSITION_CAI[lunarCalendar.dayGanIndex + 1]] as String
                )

                // The degree label is the sector times 45. For example, 正南 gives sector 4, which
                // shows as 180.
                binding?.xishenRadio?.text = context?.getString(R.string.degrees, caiSector * 45)
            }

            R.id.fushen -> {
                selectedMode = 1

                binding?.detailText?.setText(R.string.fushen_tipstr)

                binding?.fushenRadio?.text = localizeDirection(
                    LunarUtil.POSITION_DESC[LunarUtil.POSITION_FU_2[lunarCalendar.dayGanIndex + 1]] as String
                )

                binding?.xishenRadio?.text = context?.getString(R.string.degrees, fuSector * 45)
            }

            R.id.xishen -> {
                selectedMode = 2

                binding?.detailText?.setText(R.string.xishen_tipstr)

                binding?.fushenRadio?.text = localizeDirection(
                    LunarUtil.POSITION_DESC[LunarUtil.POSITION_XI[lunarCalendar.dayGanIndex + 1]] as String
                )

                binding?.xishenRadio?.text = context?.getString(R.string.degrees, xiSector * 45)
            }
        }
    }

    /**
     * Sectors run clockwise from north in 45-degree steps: 0 north, 1 northeast, 2 east, and so on
     * up to 7 northwest.
     */
    companion object {
        /**
         * 将中文方位转换为扇区索引
         *
         * @param direction 中文方位描述
         * @return 对应的扇区索引
         */
        @JvmStatic
        fun directionToSector(direction: String): Int {
            // An empty string maps to sector 0, the same as 正北 or any text not listed below.
            if (TextUtils.isEmpty(direction)) {
                return 0
            }
            // Some directions are matched in both simplified and traditional characters, so either
            // spelling gives the same sector.
            when (direction) {
                "正南" -> return 4
                "东南", "東南" -> return 3
                "正东", "正東" -> return 2
                "东北", "東北" -> return 1
                "正北" -> return 0
                "西北" -> return 7
                "正西" -> return 6
                "西南" -> return 5
                else -> return 0 // Default to north
            }
        }
    }

    fun localizeDirection(direction: String): String {
        // This uses the same direction strings as directionToSector, but unlisted text falls back
        // to the northwest label.
        val stringRes = when (direction) {
            "正北" -> R.string.cardinal_direction_north
            "正南" -> R.string.cardinal_direction_south
            "正东", "正東" -> R.string.cardinal_direction_east
            "正西" -> R.string.cardinal_direction_west
            "东北", "東北" -> R.string.cardinal_direction_northeast
            "东南", "東南" -> R.string.cardinal_direction_southeast
            "西北" -> R.string.cardinal_direction_northwest
            "西南" -> R.string.cardinal_direction_southwest
            else -> R.string.cardinal_direction_northwest
        }
        // When the fragment has no context, the safe call yields null, and toString() turns it
        // into the text "null".
        return context?.getString(stringRes).toString()
    }
}
