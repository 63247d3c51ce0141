package com.mivotro.Top100Ringtones.topringtones2020;

/**
 * Holds the ids of the raw resources. The private constructor keeps the class from being
 * instantiated.
 */
public final class R$raw {
    /**
     * animation_play is one past a079 (2131689551 + 1). A loop over a000..a079 that stops at a079
     * therefore never reaches it.
     */
    public static int animation_play = 2131689552;
    /**
     * keep is three past animation_play, so it sits outside the a000..a079 run and is not part of
     * that sequence.
     */
    public static int keep = 2131689555;
    /**
     * a000 through a079 are 80 consecutive ids, each one more than the last. For example, a000 is
     * 2131689472 and a079 is 2131689551.
     */
    public static int a000 = 2131689472;
    public static int a001 = 2131689473;
    public static int a002 = 2131689474;
    public static int a003 = 2131689475;
    public static int a004 = 2131689476;
    public static int a005 = 2131689477;
    public static int a006 = 2131689478;
    public static int a007 = 2131689479;
    public static int a008 = 2131689480;
    public static int a009 = 2131689481;
    public static int a010 = 2131689482;
    public static int a011 = 2131689483;
    public static int a012 = 2131689484;
    public static int a013 = 2131689485;
    public static int a014 = 2131689486;
    public static int a015 = 2131689487;
    public static int a016 = 2131689488;
    public static int a017 = 2131689489;
    public static int a018 = 2131689490;
    public static int a019 = 2131689491;
    public static int a020 = 2131689492;
    public static int a021 = 2131689493;
    public static int a022 = 2131689494;
    public static int a023 = 2131689495;
    public static int a024 = 2131689496;
    public static int a025 = 2131689497;
    public static int a026 = 2131689498;
    public static int a027 = 2131689499;
    public static int a028 = 2131689500;
    public static int a029 = 2131689501;
    public static int a030 = 2131689502;
    public static int a031 = 2131689503;
    public static int a032 = 2131689504;
    public static int a033 = 2131689505;
    public static int a034 = 2131689506;
    public static int a035 = 2131689507;
    public static int a036 = 2131689508;
    public static int a037 = 2131689509;
    public static int a038 = 2131689510;
    public static int a039 = 2131689511;
    public static int a040 = 2131689512;
    public static int a041 = 2131689513;
    public static int a042 = 2131689514;
    public static int a043 = 2131689515;
    public static int a044 = 2131689516;
    public static int a045 = 2131689517;
    public static int a046 = 2131689518;
    public static int a047 = 2131689519;
    public static int a048 = 2131689520;
    public static int a049 = 2131689521;
    public static int a050 = 2131689522;
    public static int a051 = 2131689523;
    public static int a052 = 2131689524;
    public static int a053 = 2131689525;
    public static int a054 = 2131689526;
    public static int a055 = 2131689527;
    public static int a056 = 2131689528;
    public static int a057 = 2131689529;
    public static int a058 = 2131689530;
    public static int a059 = 2131689531;
    public static int a060 = 2131689532;
    public static int a061 = 2131689533;
    public static int a062 = 2131689534;
    public static int a063 = 2131689535;
    public static int a064 = 2131689536;
    public static int a065 = 2131689537;
    public static int a066 = 2131689538;
    public static int a067 = 2131689539;
    public static int a068 = 2131689540;
    public static int a069 = 2131689541;
    public static int a070 = 2131689542;
    public static int a071 = 2131689543;
    public static int a072 = 2131689544;
    public static int a073 = 2131689545;
    public static int a074 = 2131689546;
    public static int a075 = 2131689547;
    public static int a076 = 2131689548;
    public static int a077 = 2131689549;
    public static int a078 = 2131689550;
    public static int a079 = 2131689551;

    private R$raw() {
    }
}
