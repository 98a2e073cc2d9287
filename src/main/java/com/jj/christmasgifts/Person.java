/*
 * Holds one person's id and name plus three display strings. All are set once in the constructor
 * and exposed only through getters.
 */
package com.jj.christmasgifts;

public class Person {
	private Long _id;
	private String name;
	private String giftDo;
	private String giftToDo;
	private String price;

	public Person(Long _id, String name, String giftDo, String giftToDo, String price) {
		this._id = _id;
		this.name = name;
		this.giftDo = giftDo;
		this.giftToDo = giftToDo;
		this.price = price;
	}

	public Long get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getGiftToDo() {
		return giftToDo;
	}

	public String getGiftDo() {
		return giftDo;
	}
	public String getPrice() {
		return price;
	}
}
