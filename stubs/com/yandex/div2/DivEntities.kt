// Stands in for DivKit's div2 entities that zy (DivSlideTransition) and zz (DivState.State) hold
// (Yandex DivKit is not served): sg_2 DivDimension, yy the slide edge, ia DivAnimationInterpolator,
// fa DivAnimation, p1 Div, g2 DivAction.
package com.yandex.div2

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable

interface sg_2 : JSONSerializable, Hashable

enum class yy { BOTTOM }

enum class ia { EASE_IN_OUT }

interface fa : JSONSerializable, Hashable

interface p1 : JSONSerializable, Hashable

interface g2 : JSONSerializable, Hashable
