/*
 * Gives each listed SplashStatus value a fixed case number from 1 to 5, stored at that value's
 * ordinal, so code can branch on a plain int. The table is filled once, when the class is first
 * initialized.
 */
package com.velsazo.mijnstucommapp.controller.screens.splash_screen;

import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus;

public final class ConfigStatusSwitchMap {
    //Dit is voor de switch op SplashScreenConfig.SplashStatus
    public static final int[] $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus = new int[SplashStatus.values().length];

    static {
        // The array has one slot per SplashStatus value, so any status not assigned below keeps
        // the default 0.
        $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus[SplashStatus.NO_CONFIG.ordinal()] = 1;
        $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus[SplashStatus.FORCED_UPDATE.ordinal()] = 2;
        $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus[SplashStatus.DEPRECATED.ordinal()] = 3;
        $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus[SplashStatus.OBSOLETE.ordinal()] = 4;
        // Reordering the enum changes the ordinals but not these case numbers, because each slot
        // is found through ordinal() at load time.
        $SwitchMap$com$velsazo$mijnstucommapp$controller$screens$splash_screen$SplashScreenConfig$SplashStatus[SplashStatus.NO_INTERNET.ordinal()] = 5;
    }
}
