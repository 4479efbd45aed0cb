/*
 * Turns server response data for the home screens (vehicle balances and consumptions,
 * establishments, offers, FAQs, points of use and how-to-buy items) into domain entities,
 * decrypting every text field through the EncryptUtils singleton. The balance path is the main
 * chain: transformDataToEntityBalance builds balance entries and then appends the consumption
 * entries built by transformDataToEntityConsume, which in turn uses
 * transformDataToEntityConsumeEntity for each vehicle's detail lines. Decryption errors are caught
 * and printed inside each method, so callers get whatever was built before the failure instead of
 * an exception. The class keeps no state of its own.
 */
package com.torbelor.vprpex.data.mapper;

import com.torbelor.vprpex.data.model.response.data.BalanceResultData;
import com.torbelor.vprpex.data.model.response.data.DetailConsumeData;
import com.torbelor.vprpex.data.model.response.data.EstablishmentResultData;
import com.torbelor.vprpex.data.model.response.data.FaqResultData;
import com.torbelor.vprpex.data.model.response.data.HowToBuyResultData;
import com.torbelor.vprpex.data.model.response.data.OfferResultData;
import com.torbelor.vprpex.data.model.response.data.PointOfUseResultData;
import com.torbelor.vprpex.data.model.response.data.VehiclesBalanceData;
import com.torbelor.vprpex.data.model.response.data.VehiclesConsumeData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.BalanceEntity;
import com.torbelor.vprpex.domain.entities.CostConsume;
import com.torbelor.vprpex.domain.entities.EstablishmentEntity;
import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;
import com.torbelor.vprpex.domain.entities.TypeConsumo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class HomeDataMapper {


    /**
     * Builds one CONSUME-typed BalanceEntity per vehicle, carrying the decrypted plate and the
     * vehicle's converted detail lines. A decryption error on a plate ends the loop, and the
     * entities already added are still returned. The list must be non-null, because size() is
     * called on it before the try block can catch anything.
     */
    public List<BalanceEntity> transformDataToEntityConsume(List<VehiclesConsumeData> list) {
        List<BalanceEntity> listBalanceEntity = new ArrayList<>();

        try {

            for (int i = 0; i < list.size(); i++) {
                BalanceEntity balanceEntity = new BalanceEntity();

                String plaque_base64 = list.get(i).getPlate();
                String plaque_1 = EncryptUtils.getInstance().decrypt(plaque_base64);

                balanceEntity.setPlaque(plaque_1);

                balanceEntity.setTypeConsumo(TypeConsumo.CONSUME);

                // The nested mapper catches its own decryption errors, so a bad detail line
                // shortens this vehicle's cost list without stopping the outer loop.
                balanceEntity.setListCostConsumes(transformDataToEntityConsumeEntity(list.get(i).getDetailConsumeDatas()));

                listBalanceEntity.add(balanceEntity);

            }

        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return listBalanceEntity;
    }

    /**
     * Maps each consumption detail to a CostConsume, decrypting every field and turning the amount
     * into a display string with two decimals. If a field fails to decrypt, the method returns the
     * lines finished so far, and the half-filled current line is dropped.
     */
    public List<CostConsume> transformDataToEntityConsumeEntity(List<DetailConsumeData> list) {
        List<CostConsume> listCos = new ArrayList<>();
        try {

            for (int i = 0; i < list.size(); i++) {
                CostConsume costConsume = new CostConsume();

                costConsume.setNamePeaje(EncryptUtils.getInstance().decrypt(list.get(i).getDescription()));

                costConsume.setDate(EncryptUtils.getInstance().decrypt(list.get(i).getPayDate()));

                String cost = EncryptUtils.getInstance().decrypt(list.get(i).getAmount());

                // The decrypted amount may use a comma as its decimal mark: "7,5" becomes "7.5"
                // and parses to 7.5. Text with both a thousands and a decimal separator, such as
                // "1,234.50", becomes "1.234.50" and fails to parse. NumberFormatException is not
                // one of the caught types, so it propagates to the caller.
                double costValue = Double.parseDouble(cost.replace(",", "."));

                // The pattern "%.2f" rounds to two places and uses the default locale: 7.5 gives
                // "7.50" and then "S/ 7.50". Under a locale that writes decimal commas, the result
                // is "S/ 7,50".
                String formattedDouble = String.format("%.2f", costValue);

                costConsume.setCostConsume("S/ " + formattedDouble);

                costConsume.setNumPista(EncryptUtils.getInstance().decrypt(list.get(i).getNumPista()));
                costConsume.setNumPlaza(EncryptUtils.getInstance().decrypt(list.get(i).getNumPlaza()));
                costConsume.setFechaHoraPasajeStr(EncryptUtils.getInstance().decrypt(list.get(i).getFechaHoraPasajeStr()));
                costConsume.setTipoPago(EncryptUtils.getInstance().decrypt(list.get(i).getPayType()));
                costConsume.setIdTRN(EncryptUtils.getInstance().decrypt(list.get(i).getIdTRN()));
                costConsume.setCorrelativo(EncryptUtils.getInstance().decrypt(list.get(i).getCorrelativo()));
                listCos.add(costConsume);

            }

        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return listCos;
    }


    /**
     * Returns every balance entry first and every consumption entry after it, both in one list,
     * and the TypeConsumo value tells them apart. Each balance entry gets the decrypted plate, the
     * decrypted PEX number and the amount formatted the same way as consumption costs. The
     * argument and its vehicle balance list must be non-null.
     */
    public List<BalanceEntity> transformDataToEntityBalance(BalanceResultData balanceResultData) {
        List<BalanceEntity> listBalanceEntity = new ArrayList<>();
        List<VehiclesBalanceData> listVehiclesBalanceData = balanceResultData.getVehiclesBalanceDataList();

        try {

            for (int i = 0; i < listVehiclesBalanceData.size(); i++) {
                BalanceEntity balanceEntity = new BalanceEntity();

                String plaque_base64 = listVehiclesBalanceData.get(i).getPlate();
                String plaque = EncryptUtils.getInstance().decrypt(plaque_base64);
                balanceEntity.setPlaque(plaque);

                balanceEntity.setNumberPex(EncryptUtils.getInstance().decrypt(listVehiclesBalanceData.get(i).getpEXNumber()));

                String amount = EncryptUtils.getInstance().decrypt(listVehiclesBalanceData.get(i).getAmount());

                // The comma is swapped for a dot so that Double.parseDouble accepts it, the same
                // as for consumption costs; "20,00" ends up as "S/ 20.00".
                double amoutDobule = Double.parseDouble(amount.replace(",", "."));

                String  formattedDouble = String.format("%.2f", amoutDobule);

                balanceEntity.setBalanceAvailable("S/ " + formattedDouble);

                balanceEntity.setTypeConsumo(TypeConsumo.BALANCE);

                listBalanceEntity.add(balanceEntity);

            }


            // The consumption list is appended only after every balance entry has decrypted, so a
            // failure on any balance entry also leaves out all the consumption entries.
            listBalanceEntity.addAll(transformDataToEntityConsume(balanceResultData.getVehiclesConsumeDataList()));

        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return listBalanceEntity;
    }

    /**
     * A null input gives null, not an empty list. A decryption error stops the loop and returns
     * the establishments mapped up to that point. Latitude and longitude stay as decrypted strings
     * here, unlike points of use, where they are parsed to doubles.
     */
    public List<EstablishmentEntity> transformListDataToEstablishmentsList(List<EstablishmentResultData> list) {


        List<EstablishmentEntity> listResult = null;

        if (list != null) {

            listResult = new ArrayList<>();

            try {
                EstablishmentEntity data;

                for (EstablishmentResultData establishmentResultData : list) {

                    data = new EstablishmentEntity();

                    data.setDescription(EncryptUtils.getInstance().decrypt(establishmentResultData.getDescription()));
                    data.setLatitud(EncryptUtils.getInstance().decrypt(establishmentResultData.getLatitud()));
                    data.setLongitude(EncryptUtils.getInstance().decrypt(establishmentResultData.getLongitude()));
                    data.setType(EncryptUtils.getInstance().decrypt(establishmentResultData.getType()));

                    listResult.add(data);
                }
            } catch (InvalidKeyException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException | IllegalBlockSizeException |
                     BadPaddingException e) {
                e.printStackTrace();
            }
        }

        return listResult;
    }

    /**
     * Works like the establishment mapper: null input gives null, and a decryption error returns
     * the offers mapped before it, with each field decrypted.
     */
    public List<OfferEntity> transformOfferListDataToOfferEntityList(List<OfferResultData> list) {


        List<OfferEntity> listResult = null;

        if (list != null) {

            listResult = new ArrayList<>();

            OfferEntity data;

            try {
                for (OfferResultData offerResultData : list) {

                    data = new OfferEntity();

                    data.setTitle(EncryptUtils.getInstance().decrypt(offerResultData.getTitle()));
                    data.setDescription(EncryptUtils.getInstance().decrypt(offerResultData.getDescription()));
                    data.setImageUrl(EncryptUtils.getInstance().decrypt(offerResultData.getImageUrl()));
                    data.setType(EncryptUtils.getInstance().decrypt(offerResultData.getType()));
                    listResult.add(data);
                }
            } catch (InvalidKeyException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException | IllegalBlockSizeException |
                     BadPaddingException e) {
                e.printStackTrace();
            }
        }

        return listResult;
    }

    /**
     * Null input gives null. Otherwise each question and answer pair is decrypted, and the first
     * failure ends the list early.
     */
    public List<FaqEntity> transformFaqListDataToFaqEntityList(List<FaqResultData> list) {

        List<FaqEntity> listResult = null;

        if (list != null) {
            listResult = new ArrayList<>();

            FaqEntity data;

            try {
                for (FaqResultData faqResultData : list) {

                    data = new FaqEntity();

                    data.setQuestion(EncryptUtils.getInstance().decrypt(faqResultData.getQuestion()));
                    data.setAnswer(EncryptUtils.getInstance().decrypt(faqResultData.getAnswer()));

                    listResult.add(data);
                }
            } catch (InvalidKeyException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException | IllegalBlockSizeException |
                     BadPaddingException e) {
                e.printStackTrace();
            }
        }

        return listResult;
    }

    /**
     * Even when a field fails to decrypt, an entity is returned. Fields are set in order, so a
     * failure on the longitude leaves the latitude set and the description and type unset.
     */
    public PointOfUseEntity transformPointOfUseResultDataToPointOfUseEntity(PointOfUseResultData pointOfUseResultData) {
        PointOfUseEntity pointOfUseEntity = new PointOfUseEntity();

        try {
            // Coordinates are decrypted and then parsed through parseCoordinate, so bad numeric
            // text becomes 0.0 instead of an error.
            pointOfUseEntity.setLatitud(parseCoordinate(EncryptUtils.getInstance().decrypt(pointOfUseResultData.getLatitude())));
            pointOfUseEntity.setLongitud(parseCoordinate(EncryptUtils.getInstance().decrypt(pointOfUseResultData.getLongitude())));
            pointOfUseEntity.setDescription(EncryptUtils.getInstance().decrypt(pointOfUseResultData.getDescription()));
            pointOfUseEntity.setType(EncryptUtils.getInstance().decrypt(pointOfUseResultData.getType()));
        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return pointOfUseEntity;
    }

    /**
     * Unlike the establishment, offer and FAQ mappers, a null or empty input gives an empty list.
     * Every element yields exactly one entity, including elements whose decryption failed.
     */
    public List<PointOfUseEntity> transformLstPointOfUseResultDataToLstPointOfUseEntity(List<PointOfUseResultData> lstPointOfUseResultData) {
        List<PointOfUseEntity> lstPointOfUseEntity = new ArrayList<>();

        if (lstPointOfUseResultData != null && !lstPointOfUseResultData.isEmpty()) {
            for (PointOfUseResultData pointOfUseResultData : lstPointOfUseResultData) {
                lstPointOfUseEntity.add(
                        transformPointOfUseResultDataToPointOfUseEntity(pointOfUseResultData)
                );
            }
        }

        return lstPointOfUseEntity;
    }

    /**
     * Parses with Double.valueOf without swapping any comma: "-12.0464" gives -12.0464, while
     * "-12,0464" or "abc" gives 0.0. A zero result can therefore mean either a real zero or text
     * that could not be parsed.
     */
    private double parseCoordinate(String strCoordinate) {
        double coordinate = 0.0;

        try {
            coordinate = Double.valueOf(strCoordinate);
        } catch (NumberFormatException ex) {
            coordinate = 0.0;
        }

        return coordinate;
    }

    /**
     * Decrypts the category and the value. If the category fails, the value is never attempted,
     * and the partly filled entity is still returned.
     */
    public HowToBuyEntity transformHowToBuyResultDataToHowToBuyEntity(HowToBuyResultData howToBuyResultData) {
        HowToBuyEntity howToBuyEntity = new HowToBuyEntity();

        try {
            howToBuyEntity.setCategory(EncryptUtils.getInstance().decrypt(howToBuyResultData.getCategory()));
            howToBuyEntity.setValue(EncryptUtils.getInstance().decrypt(howToBuyResultData.getValue()));
        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return howToBuyEntity;
    }

    /**
     * Gives an empty list for null or empty input, and one entity per element otherwise, even when
     * its decryption failed.
     */
    public List<HowToBuyEntity> transformLstHowToBuyResultDataToLstHowToBuyEntity(List<HowToBuyResultData> lstHowToBuyResultData) {
        List<HowToBuyEntity> lstHowToBuyEntity = new ArrayList<>();

        if (lstHowToBuyResultData != null && !lstHowToBuyResultData.isEmpty()) {
            for (HowToBuyResultData howToBuyResultData : lstHowToBuyResultData) {
                lstHowToBuyEntity.add(
                        transformHowToBuyResultDataToHowToBuyEntity(howToBuyResultData)
                );
            }
        }

        return lstHowToBuyEntity;
    }
}
