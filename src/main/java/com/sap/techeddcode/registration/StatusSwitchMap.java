/*
 * Maps each RegistrationState ordinal to a switch case number: REGISTERED gives 1, PENDING gives
 * 2, and every other state stays 0.
 */
package com.sap.techeddcode.registration;

import com.selbero.azimov.services.RegistrationState;

public final class StatusSwitchMap {

    /**
     * Sized from values().length so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$selbero$azimov$services$RegistrationState = new int[RegistrationState.values().length];

    static {
        $SwitchMap$com$selbero$azimov$services$RegistrationState[RegistrationState.REGISTERED.ordinal()] = 1;
        $SwitchMap$com$selbero$azimov$services$RegistrationState[RegistrationState.PENDING.ordinal()] = 2;
    }
}
