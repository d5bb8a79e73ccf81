package com.vallevia.fishbowl.ui.activities.onboarding.components

import com.vallevia.fishbowl.model.AutoTextSizes
import g0.q2_2
import java.util.UUID
import l0.n1_2
import m2.s_2
import v1.b_2

// Composables that draw onboarding titles and text hints.
object OnBoardingComponentsKt {
    private var uuid: UUID? = null

    @JvmStatic
    fun OnBoardingTitleAutoSized(
        modifier: x0.h_2?, textRes: Int, fontRes: Int, textSizeRes: Int, colorRes: Int, maxLines: Int,
        lineHeight: Int, textAlign: j2.i_2?, autoSizes: AutoTextSizes?, composer: l0.k_2, incr: Int, defaults: Int
    ) {
        var dirty = incr
        var fontId = fontRes
        var textSizeId = textSizeRes
        var colorId = colorRes
        var maxLinesValue = maxLines
        var lineHeightValue = lineHeight
        val restartComposer = composer.i(1848312816)
        // Record which arguments were left out or changed since the last composition.
        val modifierDefault = defaults and 1
        if (modifierDefault != 0) {
            dirty = incr or 6
        } else if ((incr and 0xe) == 0) {
            dirty = (if (restartComposer.Q(modifier)) 4 else 2) or incr
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((incr and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.d(textRes)) 32 else 16)
        }
        if ((incr and 0x380) == 0) {
            // Slots for font, text size and colour are only probed when the caller supplied them.
            // A left-out value reads as 128 (unchanged) until it is cleared below.
            dirty = dirty or (if ((defaults and 4) == 0 && restartComposer.d(fontId)) 256 else 128)
        }
        if ((incr and 0x1c00) == 0) {
            dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.d(textSizeId)) 2048 else 1024)
        }
        if ((incr and 0xe000) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.d(colorId)) 16384 else 8192)
        }
        val maxLinesDefault = defaults and 0x20
        if (maxLinesDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((incr and 0x70000) == 0) {
            dirty = dirty or (if (restartComposer.d(maxLinesValue)) 131072 else 65536)
        }
        val lineHeightDefault = defaults and 0x40
        if (lineHeightDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((incr and 0x380000) == 0) {
            dirty = dirty or (if (restartComposer.d(lineHeightValue)) 1048576 else 524288)
        }
        val textAlignDefault = defaults and 0x80
        if (textAlignDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((incr and 0x1c00000) == 0) {
            dirty = dirty or (if (restartComposer.Q(textAlign)) 8388608 else 4194304)
        }
        val autoSizesDefault = defaults and 0x100
        if (autoSizesDefault != 0) {
            dirty = dirty or 0x2000000
        }
        val modifier1: x0.h_2?
        val sizes1: AutoTextSizes?
        val textAlign1: j2.i_2?
        if (autoSizesDefault == 256 && (0xb6db6db and dirty) == 38347922 && restartComposer.j()) {
            restartComposer.J()
            modifier1 = modifier
            sizes1 = autoSizes
            textAlign1 = textAlign
        } else {
            restartComposer.B()
            // Bit 0 is set only by the restart lambda, which passes the already-resolved values.
            // Defaults are therefore not recomputed here; only the stale slot bits for left-out
            // arguments are dropped.
            if ((incr and 1) != 0 && !restartComposer.L()) {
                restartComposer.J()
                // These slots are cleared because their values come from this function, so the
                // bits the caller sent don't describe them.
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                modifier1 = modifier
                textAlign1 = textAlign
                sizes1 = autoSizes
                dirty = if (autoSizesDefault != 0) dirty and 0x0e000000.inv() else dirty
            } else {
                // Fill in defaults for the arguments the caller left out.
                if (modifierDefault != 0) {
                    modifier1 = x0.h_2.y_3
                } else {
                    modifier1 = modifier
                }
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                    fontId = com.vallevia.fishbowl.R.font.avenir_bold
                }
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                    textSizeId = com.vallevia.fishbowl.R.dimen.text_size_24
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    colorId = com.vallevia.fishbowl.R.color.white
                }
                // Int.MAX_VALUE places no cap on the line count.
                maxLinesValue = if (maxLinesDefault != 0) Int.MAX_VALUE else maxLinesValue
                lineHeightValue = if (lineHeightDefault != 0) j2.s_2.a.b() else lineHeightValue
                if (textAlignDefault != 0) {
                    textAlign1 = null
                } else {
                    textAlign1 = textAlign
                }
                if (autoSizesDefault != 0) {
                    // This must come after the text size default, because the sizes are built from
                    // the possibly defaulted textSizeId.
                    sizes1 = AutoTextSizes(textSizeId)
                    dirty = dirty and 0x0e000000.inv()
                } else {
                    sizes1 = autoSizes
                }
            }
            restartComposer.t()
            if (l0.m_2.O()) {
                l0.m_2.Z(1848312816, dirty, -1,
                        "com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle (OnBoardingComponents.kt:83)")
            }
            // The resource is resolved to a string here. The slot bits for modifier through
            // textAlign are passed on unchanged, while the autoSizes slot is given a fixed value
            // instead of the caller's bits.
            OnBoardingTitle(modifier1, v1.h_2.c(textRes, restartComposer, (dirty shr 3) and 0xe), fontId, textSizeId,
                    colorId, maxLinesValue, lineHeightValue, textAlign1, sizes1, restartComposer,
                    (dirty and 0xe) or 0x8000000 or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty)
                    or (0x70000 and dirty) or (dirty and 0x380000) or (dirty and 0x1c00000), 0)
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
        // Re-run this function when the scope is invalidated.
        val scope: n1_2? = restartComposer.l()
        if (scope != null) {
            // The lambda re-enters with the resolved values and the same defaults mask. Because
            // bit 0 is set, the branch above keeps those values instead of refilling them.
            scope.a { nextComposer: l0.k_2, _: Int ->
                OnBoardingTitleAutoSized(modifier1, textRes, fontId, textSizeId, colorId, maxLinesValue,
                        lineHeightValue, textAlign1, sizes1, nextComposer, incr or 1, defaults)
            }
        }
    }

    @JvmStatic
    fun OnBoardingTitle(
        modifier: x0.h_2?, text: String, fontRes: Int, textSizeRes: Int, colorRes: Int, maxLines: Int,
        lineHeight: Int, textAlign: j2.i_2?, autoSizes: AutoTextSizes?, composer: l0.k_2, incr: Int, defaults: Int
    ) {
        var dirty = incr
        var fontId = fontRes
        var textSizeId = textSizeRes
        var colorId = colorRes
        var maxLinesValue = maxLines
        var lineHeightValue = lineHeight
        val restartComposer = composer.i(1890605450)
        // Record which arguments were left out or changed since the last composition.
        val modifierDefault = defaults and 1
        if (modifierDefault != 0) {
            dirty = incr or 6
        } else if ((incr and 0xe) == 0) {
            dirty = (if (restartComposer.Q(modifier)) 4 else 2) or incr
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((incr and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.Q(text)) 32 else 16)
        }
        if ((incr and 0x380) == 0) {
            dirty = dirty or (if ((defaults and 4) == 0 && restartComposer.d(fontId)) 256 else 128)
        }
        if ((incr and 0x1c00) == 0) {
            dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.d(textSizeId)) 2048 else 1024)
        }
        if ((0xe000 and incr) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.d(colorId)) 16384 else 8192)
        }
        val maxLinesDefault = defaults and 0x20
        if (maxLinesDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x70000 and incr) == 0) {
            dirty = dirty or (if (restartComposer.d(maxLinesValue)) 131072 else 65536)
        }
        val lineHeightDefault = defaults and 0x40
        if (lineHeightDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((0x380000 and incr) == 0) {
            dirty = dirty or (if (restartComposer.d(lineHeightValue)) 1048576 else 524288)
        }
        val textAlignDefault = defaults and 0x80
        if (textAlignDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((incr and 0x1c00000) == 0) {
            dirty = dirty or (if (restartComposer.Q(textAlign)) 8388608 else 4194304)
        }
        val autoSizesDefault = defaults and 0x100
        if (autoSizesDefault != 0) {
            dirty = dirty or 0x2000000
        }
        val modifier1: x0.h_2?
        val sizes1: AutoTextSizes?
        val textAlign1: j2.i_2?
        if (autoSizesDefault == 256 && (0xb6db6db and dirty) == 38347922 && restartComposer.j()) {
            restartComposer.J()
            modifier1 = modifier
            sizes1 = autoSizes
            textAlign1 = textAlign
        } else {
            restartComposer.B()
            // When restarted with bit 0 set, the already-resolved arguments are used as they are.
            if ((incr and 1) != 0 && !restartComposer.L()) {
                restartComposer.J()
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                modifier1 = modifier
                textAlign1 = textAlign
                sizes1 = autoSizes
                dirty = if (autoSizesDefault != 0) dirty and 0x0e000000.inv() else dirty
            } else {
                // Fill in defaults for the arguments the caller left out.
                if (modifierDefault != 0) {
                    modifier1 = x0.h_2.y_3
                } else {
                    modifier1 = modifier
                }
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                    fontId = com.vallevia.fishbowl.R.font.avenir_bold
                }
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                    textSizeId = com.vallevia.fishbowl.R.dimen.text_size_24
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    colorId = com.vallevia.fishbowl.R.color.white
                }
                maxLinesValue = if (maxLinesDefault != 0) Int.MAX_VALUE else maxLinesValue
                lineHeightValue = if (lineHeightDefault != 0) j2.s_2.a.b() else lineHeightValue
                if (textAlignDefault != 0) {
                    textAlign1 = null
                } else {
                    textAlign1 = textAlign
                }
                // The default AutoTextSizes is built from textSizeId, so the text size default
                // above must run first.
                if (autoSizesDefault != 0) {
                    sizes1 = AutoTextSizes(textSizeId)
                    dirty = dirty and 0x0e000000.inv()
                } else {
                    sizes1 = autoSizes
                }
            }
            restartComposer.t()
            if (l0.m_2.O()) {
                l0.m_2.Z(1890605450, dirty, -1,
                        "com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle (OnBoardingComponents.kt:108)")
            }
            // The line height is the text size plus five.
            val lineHeightBase = e7.c_2.c(sizes1!!.textSize, restartComposer, 0)
            // Slot bits are shifted so each argument's change state lines up with its position in
            // the call below. For example, text moves from bits 4-6 down to bits 1-3, and colour
            // moves from bits 13-15 down to bits 1-3 for the colour lookup.
            q2_2.c(text, modifier1, b_2.a(colorId, restartComposer, (dirty shr 12) and 0xe),
                    e7.c_2.c(sizes1.textSize, restartComposer, 0), null, null,
                    d2.n_2.a(d2.r_2.b(fontId, null, 0, 0, 14, null)), 0L, null, textAlign1,
                    m2.t_2.d(s_2.h(lineHeightBase) + 5), lineHeightValue, false, maxLinesValue, null, null,
                    restartComposer, ((dirty shr 3) and 0xe) or ((dirty shl 3) and 0x70) or ((dirty shl 6) and 0x70000000),
                    ((dirty shr 15) and 0x70) or ((dirty shr 6) and 0x1c00), 53680)
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
        // Re-run this function when the scope is invalidated.
        val scope: n1_2? = restartComposer.l()
        if (scope != null) {
            scope.a { nextComposer: l0.k_2, _: Int ->
                OnBoardingTitle(modifier1, text, fontId, textSizeId, colorId, maxLinesValue, lineHeightValue,
                        textAlign1, sizes1, nextComposer, incr or 1, defaults)
            }
        }
    }

    @JvmStatic
    fun TextHintResource(hintRes: Int, colorRes: Int, maxLines: Int, composer: l0.k_2, incr: Int) {
        var dirty = incr
        val restartComposer = composer.i(1034976275)
        // This function has no defaults mask, so every argument is probed unless the caller
        // already marked its slot.
        if ((incr and 0xe) == 0) {
            dirty = (if (restartComposer.d(hintRes)) 4 else 2) or incr
        }
        if ((incr and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.d(colorRes)) 32 else 16)
        }
        val dirty1 = if ((incr and 0x380) == 0) dirty or (if (restartComposer.d(maxLines)) 256 else 128) else dirty
        // 146 is 0x92, meaning all three slots read 2 (unchanged) and bit 0 is clear. Only then
        // may the body be skipped.
        if ((dirty1 and 0x2db) == 146 && restartComposer.j()) {
            restartComposer.J()
        } else {
            if (l0.m_2.O()) {
                l0.m_2.Z(1034976275, dirty1, -1,
                        "com.vallevia.fishbowl.ui.activities.onboarding.components.TextHint (OnBoardingComponents.kt:775)")
            }
            // The hint slot's bits are forwarded so the string lookup can reuse its own change
            // state.
            val hint = v1.h_2.c(hintRes, restartComposer, dirty1 and 0xe)
            val fontFamily: d2.l_2 = d2.n_2.a(d2.r_2.b(com.vallevia.fishbowl.R.font.avenir_demi, null, 0, 0, 14, null))
            // The hint auto-resizes between the 15 and 17 size dimensions. The font is always
            // avenir_demi here.
            AutoResizeText(hint,
                    FontSizeRange(e7.c_2.c(com.vallevia.fishbowl.R.dimen.text_size_15, restartComposer, 0),
                    e7.c_2.c(com.vallevia.fishbowl.R.dimen.text_size_17, restartComposer, 0)), null,
                    b_2.a(colorRes, restartComposer, (dirty1 shr 3) and 0xe), null, null, fontFamily, 0L, null, null, 0L,
                    0, false, maxLines, null, restartComposer, 0, (dirty1 shl 3) and 0x1c00, 24500)
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
        // Re-run this function when the scope is invalidated.
        val scope: n1_2? = restartComposer.l()
        if (scope != null) {
            scope.a { nextComposer: l0.k_2, _: Int ->
                TextHintResource(hintRes, colorRes, maxLines, nextComposer, incr or 1)
            }
        }
    }

    @JvmStatic
    fun TextHint(placeHolder: String, colorRes: Int, maxLines: Int, fontRes: Int, composer: l0.k_2, incr: Int,
            defaults: Int) {
        var dirty = incr
        var fontId = fontRes
        val restartComposer = composer.i(1820657826)
        // A left-out placeholder is marked 6 so it counts as static for the skip test below.
        if ((defaults and 1) != 0) {
            dirty = incr or 6
        } else if ((incr and 0xe) == 0) {
            dirty = (if (restartComposer.Q(placeHolder)) 4 else 2) or incr
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((incr and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.d(colorRes)) 32 else 16)
        }
        // A left-out maxLines is marked 0x180, the static state for its slot.
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((incr and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.d(maxLines)) 256 else 128)
        }
        // The font slot is only probed when fontRes was supplied. A left-out font reads as 1024
        // until it is cleared.
        if ((incr and 0x1c00) == 0) {
            dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.d(fontId)) 2048 else 1024)
        }
        // 1170 is 0x492, meaning all four slots read unchanged and bit 0 is clear. Only then is
        // the body skipped.
        if ((dirty and 0x16db) == 1170 && restartComposer.j()) {
            restartComposer.J()
        } else {
            restartComposer.B()
            // A restarted call keeps the font it was given and only drops the stale font slot
            // bits.
            if ((incr and 1) != 0 && !restartComposer.L()) {
                restartComposer.J()
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                }
            } else if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
                fontId = com.vallevia.fishbowl.R.font.avenir_demi
            }
            restartComposer.t()
            if (l0.m_2.O()) {
                l0.m_2.Z(1820657826, dirty, -1,
                        "com.vallevia.fishbowl.ui.activities.onboarding.components.TextHint (OnBoardingComponents.kt:793)")
            }
            val fontFamily: d2.l_2 = d2.n_2.a(d2.r_2.b(fontId, null, 0, 0, 14, null))
            // The placeholder's slot bits are passed through directly, and the maxLines slot is
            // shifted into its position in the callee's second flag word.
            AutoResizeText(placeHolder,
                    FontSizeRange(e7.c_2.c(com.vallevia.fishbowl.R.dimen.text_size_15, restartComposer, 0),
                    e7.c_2.c(com.vallevia.fishbowl.R.dimen.text_size_17, restartComposer, 0)), null,
                    b_2.a(colorRes, restartComposer, (dirty shr 3) and 0xe), null, null, fontFamily, 0L, null, null, 0L,
                    0, false, maxLines, null, restartComposer, dirty and 0xe, (dirty shl 3) and 0x1c00, 24500)
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
        // Re-run this function when the scope is invalidated.
        val scope: n1_2? = restartComposer.l()
        if (scope != null) {
            // The lambda passes the resolved fontId with the original defaults mask. Because bit 0
            // is set, the font default is not reapplied.
            scope.a { nextComposer: l0.k_2, _: Int ->
                TextHint(placeHolder, colorRes, maxLines, fontId, nextComposer, incr or 1, defaults)
            }
        }
    }
}
