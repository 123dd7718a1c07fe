/*
 * Supplies fixed pick lists for frames, borders, flip icons, colors, fonts and store packs.
 * Private tables hold drawable ids, color resource ids and font file names, and each public getter
 * zips matching tables by index into a fresh list of beans. Because every read builds new beans,
 * flags toggled on a returned list never carry into the next call. Store items are the one list
 * built from PackConfig instead of these tables.
 */
package com.alrira.postmaker.toplikes.models

import com.alrira.postmaker.toplikes.R
import com.alrira.postmaker.toplikes.util.PackConfig

/**
 * 资源目录
 */
object ResourceCatalog {
    /**
     * Frame thumbnails, paired by index with frameExhibitions; both hold 10 entries and must stay
     * in the same order.
     */
    private val frameThumbnail: ArrayList<Int> = arrayListOf(
        R.drawable.frame_01, R.drawable.frame_02,
        R.drawable.frame_03, R.drawable.frame_04,
        R.drawable.frame_05, R.drawable.frame_06,
        R.drawable.frame_07, R.drawable.frame_08,
        R.drawable.frame_09, R.drawable.frame_27
    )

    private val frameExhibitions: ArrayList<Int> = arrayListOf(
        R.drawable.exhibition_01, R.drawable.exhibition_02,
        R.drawable.exhibition_03, R.drawable.exhibition_04, R.drawable.exhibition_05,
        R.drawable.exhibition_06, R.drawable.exhibition_07, R.drawable.exhibition_08,
        R.drawable.exhibition_09, R.drawable.exhibition_27
    )

    private val borderThumbnail: ArrayList<Int> = arrayListOf(
        R.drawable.border_01, R.drawable.border_02, R.drawable.border_03, R.drawable.border_04, R.drawable.border_05,
        R.drawable.border_06, R.drawable.border_07, R.drawable.border_08, R.drawable.border_09, R.drawable.border_10,
        R.drawable.border_11, R.drawable.border_12, R.drawable.border_13, R.drawable.border_14, R.drawable.border_15,
        R.drawable.border_16, R.drawable.border_17, R.drawable.border_18, R.drawable.border_19, R.drawable.border_20
    )

    private val borderExhibitions: ArrayList<Int> = arrayListOf(
        R.drawable.border_exhibition_01, R.drawable.border_exhibition_02, R.drawable.border_exhibition_03,
        R.drawable.border_exhibition_04, R.drawable.border_exhibition_05, R.drawable.border_exhibition_06,
        R.drawable.border_exhibition_07, R.drawable.border_exhibition_08, R.drawable.border_exhibition_09,
        R.drawable.border_exhibition_10, R.drawable.border_exhibition_11, R.drawable.border_exhibition_12,
        R.drawable.border_exhibition_13, R.drawable.border_exhibition_14, R.drawable.border_exhibition_15,
        R.drawable.border_exhibition_16, R.drawable.border_exhibition_17, R.drawable.border_exhibition_18,
        R.drawable.border_exhibition_19, R.drawable.border_exhibition_20
    )

    /**
     * 翻转
     */
    private val flipNoSelectedSrcs: ArrayList<Int> = arrayListOf(
        R.drawable.edit_flip_01_nor,
        R.drawable.edit_flip_02_nor,
        R.drawable.edit_flip_03_nor
    )

    /**
     * 翻转
     */
    private val selectedFlips: ArrayList<Int> = arrayListOf(
        R.drawable.edit_flip_01_prs,
        R.drawable.edit_flip_02_prs,
        R.drawable.edit_flip_03_prs
    )

    /**
     * 选择字体
     */
    private val fontNames: ArrayList<String> = arrayListOf(
        "Arial Rounded Bold.ttf", "CaveatBrush-Regular.ttf", "Granotta Regular.ttf",
        "HACKED.ttf", "HelloBeautiful.otf", "LeagueSpartan-Bold 2.otf",
        "LondrinaOutline-Regular.ttf", "Michelle.ttf", "ShadowsIntoLight.ttf",
        "SixCaps.ttf", "Smithen Script.ttf", "Tangerine-Bold.ttf",
        "TW-Fancy-Free.otf", "WhiskeyBite-Outline.otf",
        "WildWanderlust-Personal.ttf", "Workside Slant.ttf",
        "Yellowtail-Regular.ttf", "Zeitgeist-RegularDemo.ttf"
    )

    /**
     * 选择颜色
     */
    private val colorValues: ArrayList<Int> = arrayListOf(
        R.color.color_3EDAF2, R.color.color_F210CA, R.color.color_FF6900, R.color.color_FF0000, R.color.color_E1EC73,
        R.color.color_2DD02B, R.color.color_21D6B9, R.color.color_3F94F1, R.color.color_C426E5, R.color.color_5A9FFA,
        R.color.color_920B8B, R.color.color_FFFFFF, R.color.color_FFBD00, R.color.color_7BCFFF,
        R.color.color_1AE4D9, R.color.color_A8DF41, R.color.color_23D300, R.color.color_B836EE,
        R.color.color_1E76EB
    )

    /**
     * Builds the 20 border entries anew on each read, all unselected and tagged type 1, while
     * frames use type 0 in the same bean type.
     */
    val borders: List<BorderBean>
        get() {
            val borders: MutableList<BorderBean> = ArrayList<BorderBean>()
            // Walks the exhibitions and reads the thumbnail at the same index, so a thumbnail list
            // shorter than the exhibition list would throw IndexOutOfBoundsException.
            borderExhibitions.forEachIndexed { index, element ->
                borders.add(BorderBean(borderThumbnail[index], element, false, 1))
            }
            return borders
        }

    /**
     * Pairs each normal flip icon with the pressed icon at the same index, which therefore needs
     * at least as many entries; position is that index and only index 0 starts selected.
     */
    val flips: List<FlipBean>
        get() {
            val list: MutableList<FlipBean> = ArrayList<FlipBean>()
            flipNoSelectedSrcs.forEachIndexed { index, noSelectedSrc ->
                list.add(FlipBean(noSelectedSrc, selectedFlips[index], index, index == 0))
            }
            return list
        }

    /**
     * Wraps each color resource id, not a resolved ARGB value, in a ColorBean, with only index 0
     * preselected.
     */
    val colors: List<ColorBean>
        get() {
            val list: MutableList<ColorBean> = ArrayList<ColorBean>()
            colorValues.forEachIndexed { index, value ->
                list.add(ColorBean(value, index == 0))
            }
            return list
        }

    /**
     * Returns one page of unselected fonts: type 0 gives indexes 0 to 7, type 1 gives 8 to 15, any
     * other value gives 16 to the end. With 18 names the pages hold 8, 8 and 2, so getFonts(5)
     * returns the last two.
     */
    fun getFonts(type: Int): List<FontBean> {
        val list: MutableList<FontBean> = ArrayList<FontBean>()
        val array =
            if (type == 0)
                0..7
            else if (type == 1)
                8..15
            else
                16 until fontNames.size
        // slice throws if a fixed range passes the list end, so fewer than 16 names would break
        // page 0 or 1.
        fontNames.slice(array).forEach { item ->
            list.add(FontBean(item, false))
        }
        return list
    }

    /**
     * Built the same way as borders but from the two 10-entry frame tables and tagged type 0.
     */
    val frames: List<BorderBean>
        get() {
            val frames: MutableList<BorderBean> = ArrayList<BorderBean>()
            frameExhibitions.forEachIndexed { index, element ->
                frames.add(BorderBean(frameThumbnail[index], element, false, 0))
            }
            return frames
        }

    /**
     * Coins and prices are read by the sku index, so both lists need at least as many entries as
     * the skus.
     */
    val storeItems: ArrayList<StoreBean>
        get() {
            // Rebuilt on every read in PackConfig.packNames order, each pack name becoming the sku
            // of its StoreBean.
            val items: ArrayList<StoreBean> = ArrayList<StoreBean>()
            PackConfig.packNames.forEachIndexed { index, element ->
                items.add(
                    StoreBean(
                        PackConfig.coinLabels[index], PackConfig.coinPrices[index], element
                    )
                )
            }
            return items
        }
}
