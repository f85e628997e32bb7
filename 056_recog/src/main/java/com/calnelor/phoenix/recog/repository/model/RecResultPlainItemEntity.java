package com.calnelor.phoenix.recog.repository.model;

import lombok.Data;

/**
 * One flight of a recognised itinerary, under the engine's names (from, to, date and time become
 * planeFrom, planeTo, planeDate and planeTime).
 */
@Data
public class RecResultPlainItemEntity {

    private String from;

    private String to;

    private String carrier;

    private String flight;

    private String seatClass;

    private String date;

    private String time;

    private String fareBasis;

    private String notValidBefore;

    private String notValidAfter;

    private String allow;
}
