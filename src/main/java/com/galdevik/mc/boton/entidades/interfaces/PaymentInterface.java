/*
 * Single callback receiving payment data as a string; implementers must also be serializable.
 */
package com.galdevik.mc.boton.entidades.interfaces;

import java.io.Serializable;

public interface PaymentInterface extends Serializable
{
	public void onPaymentHandle(String data);
}
