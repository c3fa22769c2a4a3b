/*
 * Serializable bean of sixteen String fields: ids, customer code, site and name, dispatch person
 * and time, employee name and code, order id, and receiver and sender name, address and phone.
 * Unlike Bill it carries no table or column annotations, and every value, including the ids and
 * the dispatch time, is kept as text with no parsing or format check.
 */
package com.mirevik.android.dc.model;

import java.io.Serializable;

public class BillNew implements Serializable {

	/**
	 * All fields share one declaration and start null; with no declared serialVersionUID,
	 * serialization uses an identifier derived from the class structure, so any field change
	 * alters it.
	 */
	private String billId, cusCode, cusSite, cusTomer, dispatchMan,
			dispatchTime, employee, employeeCode, id, orderId, receiver,
			receiverAddr, receiverPhone, sender, senderAddr, senderPhone;

	public String getBillId() {
		return billId;
	}

	public String getCusCode() {
		return cusCode;
	}

	public String getCusSite() {
		return cusSite;
	}

	public String getCusTomer() {
		return cusTomer;
	}

	public String getDispatchMan() {
		return dispatchMan;
	}

	public String getDispatchTime() {
		return dispatchTime;
	}

	public String getEmployee() {
		return employee;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverAddr() {
		return receiverAddr;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderAddr() {
		return senderAddr;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public void setCusSite(String cusSite) {
		this.cusSite = cusSite;
	}

	public void setCusTomer(String cusTomer) {
		this.cusTomer = cusTomer;
	}

	public void setDispatchMan(String dispatchMan) {
		this.dispatchMan = dispatchMan;
	}

	public void setDispatchTime(String dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	/**
	 * id and billId are separate fields; nothing here keeps them equal or relates them.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderAddr(String senderAddr) {
		this.senderAddr = senderAddr;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

}
