package pl.cytevex.app;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int caab_envelope = 0x7f060000;

    public static int caab_fingerprint = 0x7f060001;

    public static int crew_header_workers = 0x7f060003;

    public static int foreman_header_sunset = 0x7f060004;

    public static int foreman_profile_v121 = 0x7f060005;

    public static int foreman_switchboard_wide = 0x7f060006;

    public static int manager_office_tower_off = 0x7f06000d;

    public static int manager_office_tower_on = 0x7f06000e;

    public static int office_coordinator_hero_v2 = 0x7f06001c;

    public static int pidgey_launch_window = 0x7f06001d;

    public static int pidgey_launcher_master = 0x7f06001e;

    public static int pidgey_login_background_v25 = 0x7f06001f;

    public static int pidgey_login_logo_v25 = 0x7f060020;

    public static int pidgey_neptune_gdansk = 0x7f060021;

    public static int pidgey_splash_landscape = 0x7f060022;

    public static int pidgey_splash_reference_hero = 0x7f060023;

    public static int pidgey_supply_truck = 0x7f060024;

    public static int pidgey_supply_warehouse = 0x7f060025;

    public static int pidgey_system_splash_icon = 0x7f060026;

    public static int pidgey_tech_banknotes = 0x7f060027;

    public static int pidgey_tech_crane = 0x7f060028;

    public static int project_manager_hero_approved = 0x7f060029;

    public static int project_manager_hero_expanded = 0x7f06002a;

    public static int project_manager_hero_v2 = 0x7f06002b;

    public static int worker_profile_example = 0x7f06002c;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0a0000;

    private mipmap() {
    }
  }

  public static final class style {
    public static int Theme_Pidgey = 0x7f0d000a;

    public static int Theme_Pidgey_Base = 0x7f0d000b;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 0x7f0f0000;

    public static int chat_file_paths = 0x7f0f0001;

    public static int data_extraction_rules = 0x7f0f0002;

    private xml() {
    }
  }
}
