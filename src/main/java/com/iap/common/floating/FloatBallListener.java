package com.iap.common.floating;

/**
 * What a tap on the float ball runs (FloatBallView.setOnClickListener); FloatBallAction is the
 * one kind.
 */
public interface FloatBallListener {
}
