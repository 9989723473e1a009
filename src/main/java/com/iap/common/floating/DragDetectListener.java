package com.iap.common.floating;

/**
 * 专为被拖拽控件设计
 */
public interface DragDetectListener {
}
