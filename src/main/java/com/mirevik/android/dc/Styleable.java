/*
 * Attribute-id arrays for custom views, each paired with index constants that give an attribute's
 * position in that array. Code passes an array to obtainStyledAttributes and reads the returned
 * TypedArray by these indices, so an array's order and its index constants must change together.
 * RowLayout, for one, reads indices 1 and 0 as literals, which match RowLayout_layout and
 * RowLayout_title.
 */
package com.mirevik.android.dc;

public final class Styleable {

    public static final int ColorSetterDialogLayout[] = {
        0x7f010019
    };
    public static final int ColorSetterDialogLayout_alpha = 0;
    /**
     * Five attributes whose indices follow the array rather than name order, so dialogTitle is 0
     * and dialogLayout is 4.
     */
    public static final int DialogLayout[] = {
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int DialogLayout_dialogIcon = 1;
    public static final int DialogLayout_dialogLayout = 4;
    public static final int DialogLayout_dialogTitle = 0;
    public static final int DialogLayout_negativeButtonText = 3;
    public static final int DialogLayout_positiveButtonText = 2;
    public static final int EditTextLayout[] = {
        0x7f010009
    };
    public static final int EditTextLayout_inputType = 0;
    public static final int ExceptionDialogLayout[] = {
        0x7f01000a
    };
    public static final int ExceptionDialogLayout_exceptionType = 0;
    /**
     * Five entries indexed 0 to 4, with mytextSize last at 4, after text at 3.
     */
    public static final int HomeButton[] = {
        0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027
    };
    public static final int HomeButton_backcolor = 0;
    public static final int HomeButton_big = 1;
    public static final int HomeButton_home = 2;
    public static final int HomeButton_mytextSize = 4;
    public static final int HomeButton_text = 3;
    /**
     * Its first two ids equal TextPicker's, so entries and entryValues resolve the same for both
     * views, and flag comes third.
     */
    public static final int ListDialogLayout[] = {
        0x7f010007, 0x7f010008, 0x7f010011
    };
    public static final int ListDialogLayout_entries = 0;
    public static final int ListDialogLayout_entryValues = 1;
    public static final int ListDialogLayout_flag = 2;
    /**
     * RowLayout's constructor reads these by the literals 1 and 0, so their order here must hold.
     */
    public static final int RowLayout[] = {
        0x7f010000, 0x7f010001
    };
    public static final int RowLayout_layout = 1;
    public static final int RowLayout_title = 0;
    /**
     * Eight entries, so every index constant below must stay within 0 to 7.
     */
    public static final int Switch[] = {
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
    };
    public static final int Switch_switchMinWidth = 6;
    public static final int Switch_switchPadding = 7;
    public static final int Switch_switchTextAppearance = 5;
    public static final int Switch_textOff = 3;
    public static final int Switch_textOn = 2;
    public static final int Switch_thumb = 0;
    public static final int Switch_thumbTextPadding = 4;
    public static final int Switch_track = 1;
    /**
     * keys sits last at index 2, after titleTexts and layoutWeights.
     */
    public static final int TableLayout[] = {
        0x7f01000b, 0x7f01000c, 0x7f01000d
    };
    public static final int TableLayout_keys = 2;
    public static final int TableLayout_layoutWeights = 1;
    public static final int TableLayout_titleTexts = 0;
    /**
     * Framework text attributes; the android_ indices let a view read them from a text appearance
     * style.
     */
    public static final int TextAppearance[] = {
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010099, 0x101009a, 0x101009b
    };
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textColorHighlight = 4;
    public static final int TextAppearance_android_textColorHint = 5;
    public static final int TextAppearance_android_textColorLink = 6;
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    public static final int TextPicker[] = {
        0x7f010007, 0x7f010008
    };
    public static final int TextPicker_entries = 0;
    public static final int TextPicker_entryValues = 1;
    public static final int Theme[] = {
        0x7f01001a
    };
    public static final int Theme_switchStyle = 0;
    /**
     * rowCounts comes first at 0, and the two colour attributes follow the two sizes.
     */
    public static final int VerticalTextPicker[] = {
        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
    };
    public static final int VerticalTextPicker_rowCounts = 0;
    public static final int VerticalTextPicker_textColor = 3;
    public static final int VerticalTextPicker_textColorSelected = 4;
    public static final int VerticalTextPicker_textSize = 1;
    public static final int VerticalTextPicker_textSizeSelected = 2;
    /**
     * Three entries, read by indices 0 to 2.
     */
    public static final int button_resourse[] = {
        0x7f01000e, 0x7f01000f, 0x7f010010
    };
    public static final int button_resourse_imageResouse = 0;
    public static final int button_resourse_imageText = 1;
    public static final int button_resourse_imageTextColor = 2;

}
