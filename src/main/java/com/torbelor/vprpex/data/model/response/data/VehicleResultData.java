/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.torbelor.vprpex.data.model.response.data;

public class VehicleResultData {
}
