package com.fenletro.japanese;

public final class R {

  private R() {}

  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_round = 0x7f0c0001;
  }

  public static final class string {
    private string() {}
    public static int app_name = 0x7f0d000b;
    public static int admob_app_open_unit = 0x7f0d0000;
    public static int admob_banner_games = 0x7f0d0002;
    public static int admob_banner_profile = 0x7f0d0003;
    public static int admob_interstitial_unit = 0x7f0d0004;
    public static int admob_rewarded_unit = 0x7f0d0008;
    public static int admob_native_home = 0x7f0d0006;
    public static int admob_native_quests = 0x7f0d0007;
    public static int admob_native_games = 0x7f0d0005;
    public static int admob_application_id = 0x7f0d0001;
    public static int ads_remote_config_url = 0x7f0d0009;
    public static int crash_report_dialog_title = 0x7f0d0028;
  }

  public static final class style {
    private style() {}
    public static int Theme_LearnJapaneseApp = 0x7f0e0009;
  }

  public static final class color {
    private color() {}
    public static int ic_launcher_background = 0x7f050013;
  }

  public static final class drawable {
    private drawable() {}
    public static int ic_launcher_foreground = 0x7f07001e;
  }
}
