/*
 * Two kinds; BalanceEntity parcels them by ordinal, so their order matters.
 */
package com.torbelor.vprpex.domain.entities;

public enum TypeConsumo {
    CONSUME,
    BALANCE,
}
