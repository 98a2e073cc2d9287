/*
 * Holds one gift row together with a currency string: the constructor takes all seven values and
 * the getters return them, with no setters, so an instance never changes after it is built. Ids
 * arrive as primitive longs boxed into Long fields, so those getters never return null; the price
 * is kept as a String, leaving any formatting to the caller.
 */
package com.jj.christmasgifts;

public class Gift {

    private Long _id_gift;
    private Long _id_people;
    private String gift_name;
    private String fl_buy;
    private String gift_note;
    private String gift_price;
    private String gift_currency;

    public Gift(long _id_gift, long _id_people, String gift_name,
                String fl_buy, String gift_note, String gift_price, String gift_currency) {

        this._id_gift = _id_gift;
        this._id_people = _id_people;
        this.gift_name = gift_name;
        this.fl_buy = fl_buy;
        this.gift_note = gift_note;
        this.gift_price = gift_price;
        this.gift_currency = gift_currency;

    }

    public Long get_id_gift() {
        return _id_gift;
    }

    public Long get_id_people() {
        return _id_people;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getFl_buy() {
        return fl_buy;
    }

    public String getGift_note() {
        return gift_note;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_currency() {
        return gift_currency;
    }
}
