package eo.view.batterymeter;

public final class R {

  private R() {}

  public static final class attr {

    public static final int batteryMeterChargeLevel = 2130903107;

    public static final int batteryMeterChargingColor = 2130903108;

    public static final int batteryMeterColor = 2130903109;

    public static final int batteryMeterCriticalChargeLevel = 2130903110;

    public static final int batteryMeterCriticalColor = 2130903111;

    public static final int batteryMeterIndicatorColor = 2130903112;

    public static final int batteryMeterIsCharging = 2130903113;

    public static final int batteryMeterStyle = 2130903114;

    public static final int batteryMeterTheme = 2130903115;

    public static final int batteryMeterUnknownColor = 2130903116;

    private attr() {}
  }

  public static final class dimen {

    public static final int battery_meter_intrinsic_size = 2131099734;

    private dimen() {}
  }

  public static final class id {

    public static final int rounded = 2131296786;

    public static final int sharp = 2131296821;

    private id() {}
  }

  public static final class raw {

    public static final int battery_shapes_rounded = 2131689472;

    public static final int battery_shapes_sharp = 2131689473;

    private raw() {}
  }

  public static final class style {

    public static final int Widget_BatteryMeter = 2131821003;

    private style() {}
  }

  public static final class styleable {

    public static final int[] BatteryMeterView = {
      R.attr.batteryMeterChargeLevel,
      R.attr.batteryMeterChargingColor,
      R.attr.batteryMeterColor,
      R.attr.batteryMeterCriticalChargeLevel,
      R.attr.batteryMeterCriticalColor,
      R.attr.batteryMeterIndicatorColor,
      R.attr.batteryMeterIsCharging,
      R.attr.batteryMeterTheme,
      R.attr.batteryMeterUnknownColor,
    };

    public static final int BatteryMeterView_batteryMeterChargeLevel = 0;

    public static final int BatteryMeterView_batteryMeterChargingColor = 1;

    public static final int BatteryMeterView_batteryMeterColor = 2;

    public static final int BatteryMeterView_batteryMeterCriticalChargeLevel = 3;

    public static final int BatteryMeterView_batteryMeterCriticalColor = 4;

    public static final int BatteryMeterView_batteryMeterIndicatorColor = 5;

    public static final int BatteryMeterView_batteryMeterIsCharging = 6;

    public static final int BatteryMeterView_batteryMeterTheme = 7;

    public static final int BatteryMeterView_batteryMeterUnknownColor = 8;

    private styleable() {}
  }
}
