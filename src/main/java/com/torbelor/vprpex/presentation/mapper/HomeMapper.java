/*
 * Turns domain entities into view models for map points, offers, FAQs and how-to-buy items.
 * Numeric type and category ids become enum values through getById. The point and how-to-buy list
 * methods return a new empty list for null or empty input. The offer, recharge-free FAQ and offer
 * methods loop over their input directly. The FAQ list always gains one extra entry for the
 * attention channels at its end.
 */
package com.torbelor.vprpex.presentation.mapper;

import com.torbelor.vprpex.domain.entities.FaqEntity;
import com.torbelor.vprpex.domain.entities.HowToBuyEntity;
import com.torbelor.vprpex.domain.entities.OfferEntity;
import com.torbelor.vprpex.domain.entities.PointOfUseEntity;
import com.torbelor.vprpex.presentation.faq.models.FaqVM;
import com.torbelor.vprpex.presentation.faq.models.HowToBuyVM;
import com.torbelor.vprpex.presentation.map.models.PointOfUseVM;
import com.torbelor.vprpex.presentation.models.enums.HowToBuyTypeEnum;
import com.torbelor.vprpex.presentation.models.enums.PointOfUseTypeEnum;
import com.torbelor.vprpex.presentation.offers.models.OfferVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Capa de traduccion de datos, convierte modelos de entidad a modelo de vista
 */

public class HomeMapper {
    /**
     * Copies the description and coordinates and converts the type id into a PointOfUseTypeEnum.
     * No marker is set here; showPoints in the map fragment attaches it later.
     */
    public PointOfUseVM transformPointOfUseEntityToPointOfUseEntity(PointOfUseEntity point) {

        PointOfUseVM pointOfUseVM = new PointOfUseVM();
        pointOfUseVM.setDescription(point.getDescription());
        pointOfUseVM.setLatitud(point.getLatitud());
        pointOfUseVM.setLongitud(point.getLongitud());
        pointOfUseVM.setType(PointOfUseTypeEnum.getById(point.getType()));

        return pointOfUseVM;
    }

    public List<PointOfUseVM> transformLstPointOfUseEntityToLstPointOfUseEntity(List<PointOfUseEntity> list) {
        List<PointOfUseVM> listResult = new ArrayList<>();

        // Never returns null. An empty result reaches showPoints as an empty list, which adds no
        // markers and skips the camera move.
        if (list == null || list.isEmpty())
            return listResult;

        for (PointOfUseEntity pointOfUse : list)
            listResult.add(transformPointOfUseEntityToPointOfUseEntity(pointOfUse));

        return listResult;
    }

    /**
     * Copies type, image URL, description and title into a new OfferVM for each entity, keeping
     * the input order.
     */
    public List<OfferVM> transformOffersListToOfferVMList(List<OfferEntity> list) {
        List<OfferVM> result = new ArrayList<>();
        for (OfferEntity offerEntity : list) {
            OfferVM offerVM = new OfferVM();
            offerVM.setType(offerEntity.getType());
            offerVM.setImageUrl(offerEntity.getImageUrl());
            offerVM.setDescription(offerEntity.getDescription());
            offerVM.setTitle(offerEntity.getTitle());
            result.add(offerVM);
        }

        return result;
    }

    public List<FaqVM> transformFaqListToFaqVMList(List<FaqEntity> list) {
        List<FaqVM> result = new ArrayList<>();
        for (FaqEntity entity : list) {
            FaqVM faqVM = new FaqVM();
            faqVM.setQuestion(entity.getQuestion());
            faqVM.setAnswer(entity.getAnswer());
            // Every FAQ that comes from an entity is marked false, so the appended entry below is
            // the only one flagged as the attention-channels item.
            faqVM.setChannelAtention(false);
            result.add(faqVM);
        }
        // The entry is added even when the input is empty. For example, 3 entities give 4 items,
        // the last with the fixed question, an empty answer and the flag set to true.
        FaqVM faqAtention = new FaqVM();
        faqAtention.setQuestion("Canales de Atención");
        faqAtention.setAnswer("");
        faqAtention.setChannelAtention(true);
        result.add(faqAtention);
        return result;
    }

    public HowToBuyVM transformHowToBuyEntityToHowToBuyVM(HowToBuyEntity howToBuyEntity) {

        HowToBuyVM howToBuyVM = new HowToBuyVM();
        howToBuyVM.setValue(howToBuyEntity.getValue());
        // The entity's category id is converted into a HowToBuyTypeEnum; the value is copied
        // unchanged.
        howToBuyVM.setType(HowToBuyTypeEnum.getById(howToBuyEntity.getCategory()));

        return howToBuyVM;
    }

    public List<HowToBuyVM> transformLstHowToBuyEntityToLstHowToBuyVM(List<HowToBuyEntity> list) {
        List<HowToBuyVM> listResult = new ArrayList<>();

        // As with the points list, null or empty input gives a new empty list rather than null.
        if (list == null || list.isEmpty())
            return listResult;

        for (HowToBuyEntity entity : list)
            listResult.add(transformHowToBuyEntityToHowToBuyVM(entity));

        return listResult;
    }
}
