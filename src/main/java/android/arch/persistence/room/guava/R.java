package android.arch.persistence.room.guava;

public final class R {
  public static final class attr {
    public static final int font = 2130968814;
    public static final int fontProviderAuthority = 2130968816;
    public static final int fontProviderCerts = 2130968817;
    public static final int fontProviderFetchStrategy = 2130968818;
    public static final int fontProviderFetchTimeout = 2130968819;
    public static final int fontProviderPackage = 2130968820;
    public static final int fontProviderQuery = 2130968821;
    public static final int fontStyle = 2130968822;
    public static final int fontWeight = 2130968824;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099774;
    public static final int notification_icon_bg_color = 2131099775;
    public static final int ripple_material_light = 2131099786;
    public static final int secondary_text_default_material_light = 2131099788;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165273;
    public static final int compat_button_inset_vertical_material = 2131165274;
    public static final int compat_button_padding_horizontal_material = 2131165275;
    public static final int compat_button_padding_vertical_material = 2131165276;
    public static final int compat_control_corner_material = 2131165277;
    public static final int notification_action_icon_size = 2131165396;
    public static final int notification_action_text_size = 2131165397;
    public static final int notification_big_circle_margin = 2131165398;
    public static final int notification_content_margin_start = 2131165399;
    public static final int notification_large_icon_height = 2131165400;
    public static final int notification_large_icon_width = 2131165401;
    public static final int notification_main_column_padding_top = 2131165402;
    public static final int notification_media_narrow_margin = 2131165403;
    public static final int notification_right_icon_size = 2131165404;
    public static final int notification_right_side_padding_top = 2131165405;
    public static final int notification_small_icon_background_padding = 2131165406;
    public static final int notification_small_icon_size_as_large = 2131165407;
    public static final int notification_subtext_size = 2131165408;
    public static final int notification_top_pad = 2131165409;
    public static final int notification_top_pad_large_text = 2131165410;
  }

  public static final class drawable {
    public static final int notification_action_background = 2131230871;
    public static final int notification_bg = 2131230872;
    public static final int notification_bg_low = 2131230873;
    public static final int notification_bg_low_normal = 2131230874;
    public static final int notification_bg_low_pressed = 2131230875;
    public static final int notification_bg_normal = 2131230876;
    public static final int notification_bg_normal_pressed = 2131230877;
    public static final int notification_icon_background = 2131230878;
    public static final int notification_template_icon_bg = 2131230879;
    public static final int notification_template_icon_low_bg = 2131230880;
    public static final int notification_tile_bg = 2131230881;
    public static final int notify_panel_notification_icon_bg = 2131230882;
  }

  public static final class id {
    public static final int action_container = 2131296273;
    public static final int action_divider = 2131296275;
    public static final int action_image = 2131296276;
    public static final int action_text = 2131296284;
    public static final int actions = 2131296285;
    public static final int async = 2131296293;
    public static final int blocking = 2131296307;
    public static final int chronometer = 2131296316;
    public static final int forever = 2131296361;
    public static final int icon = 2131296378;
    public static final int icon_group = 2131296379;
    public static final int info = 2131296384;
    public static final int italic = 2131296394;
    public static final int line1 = 2131296401;
    public static final int line3 = 2131296402;
    public static final int normal = 2131296444;
    public static final int notification_background = 2131296445;
    public static final int notification_main_column = 2131296446;
    public static final int notification_main_column_container = 2131296447;
    public static final int right_icon = 2131296461;
    public static final int right_side = 2131296463;
    public static final int text = 2131296522;
    public static final int text2 = 2131296523;
    public static final int time = 2131296531;
    public static final int title = 2131296532;
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361807;
  }

  public static final class layout {
    public static final int notification_action = 2131492935;
    public static final int notification_action_tombstone = 2131492936;
    public static final int notification_template_custom_big = 2131492943;
    public static final int notification_template_icon_group = 2131492944;
    public static final int notification_template_part_chronometer = 2131492948;
    public static final int notification_template_part_time = 2131492949;
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131689602;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131755290;
    public static final int TextAppearance_Compat_Notification_Info = 2131755291;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755293;
    public static final int TextAppearance_Compat_Notification_Time = 2131755296;
    public static final int TextAppearance_Compat_Notification_Title = 2131755298;
    public static final int Widget_Compat_NotificationActionContainer = 2131755466;
    public static final int Widget_Compat_NotificationActionText = 2131755467;
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      2130968816, 2130968817, 2130968818, 2130968819,
      2130968820, 2130968821
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
      android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130968814,
      2130968822, 2130968823, 2130968824, 2130969128
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
