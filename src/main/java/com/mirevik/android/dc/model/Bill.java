/*
 * Serializable row bean for TB_BILL, the widest entity here: hawb, payment, goods and service
 * types, return-bill text, source and destination codes, sender and receiver address, person,
 * mobile and fixed-line phone, order code, weight, freight, two flags, agency receipt, piece
 * count, delivery type code and an export flag. Each field's @Column gives the column name and SQL
 * type, and billId is the AUTOINCREMENT @Id. Accessors only store and return values; nothing
 * checks ranges or consistency between fields, so any such rules are kept by callers.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 面单(订单)
 */
@Table(name = "TB_BILL")
public class Bill implements Serializable {
	
	/**
	 * Fixed so adding new nullable fields does not by itself change the stream identifier;
	 * removing or retyping a field still breaks reading older serialized bills.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values 1 and 0 that pair by name with exportFlag; that field is a boxed Integer, so it can
	 * also be null, which matches neither constant.
	 */
	public static final int IS_EXPORT = 1;
	public static final int NOT_EXPORT = 0;
	
	/**
	 * Null on a freshly constructed bill until a value is set.
	 */
	@Column(name = "BILL_ID", type = "INTEGER")
	@Id(generator = "AUTOINCREMENT")
	private Long billId;
	
	@Column(name = "HAWB", type = "TEXT")
	private String hawb; // 单号
	
	@Column(name = "PAYMENTTYPE", type = "TEXT")
	private String paymentType; // 付款方式
	
	@Column(name = "GOODSTYPE", type = "TEXT")
	private String goodsType; // 物品类型
	
	@Column(name = "SERVICETYPE", type = "TEXT")
	private String serviceType; // 服务方式
	
	@Column(name = "RETURNBILL", type = "TEXT")
	private String returnBill; // 是否返回签收单 string
	
	@Column(name = "SOURCEPLACE_CODE", type = "TEXT")
	private String sourcePlaceCode; // 发站代码
	
	@Column(name = "DESTINATION_CODE", type = "TEXT")
	private String destinationCode; // 到站代码
	
	@Column(name = "FROM_ADDRESS", type = "TEXT")
	private String fromAddress; // 寄件地址

	@Column(name = "FROM_PERSON", type = "TEXT")
	private String fromPerson; // 寄件人

	@Column(name = "FROM_MOBILE", type = "TEXT")
	private String fromMobile; // 寄件人电话
	
	/**
	 * Each party has both a mobile and a fixed-line field, stored separately so either can be
	 * empty while the other is filled.
	 */
	@Column(name = "FROM_TEL", type = "TEXT")
	private String fromTel;//寄件人固定电话
	
	@Column(name = "TO_ADDRESS", type = "TEXT")
	private String toAddress;//收件人地址

	@Column(name = "TO_PERSON", type = "TEXT")
	private String toPerson;//收件人
	
	@Column(name = "TO_MOBILE", type = "TEXT")
	private String toMobile;//收件人电话
	
	@Column(name = "TO_TEL", type = "TEXT")
	private String toTel;//收件人固定电话
	
	/**
	 * ORDER_CODE is a separate text column from HAWB; this class does not relate the two.
	 */
	@Column(name = "ORDER_CODE", type = "TEXT")
	private String orderCode;
	
	/**
	 * WEIGHT, FREIGHT and AGENCY_RECEIPT are boxed Float fields under FLOAT columns, so an unset
	 * value is null rather than 0.0 and must be checked before unboxing.
	 */
	@Column(name = "WEIGHT", type = "FLOAT")
	private Float weight;//重量

	@Column(name = "FREIGHT", type = "FLOAT")
	private Float freight;//运费

	/**
	 * Flags use boxed Integer under INTEGER columns, unlike returnBill which is text; null means
	 * not set.
	 */
	@Column(name = "SMSNOTIFY_FLAG", type = "INTEGER")
	private Integer smsNotifyFlag;//短信通知
	
	@Column(name = "CHECKS_FLAG", type = "INTEGER")
	private Integer checksFlag;//验货

	@Column(name = "AGENCY_RECEIPT", type = "FLOAT")
	private Float agencyReceipt;//代收货款
	
	/**
	 * Piece count as a boxed Integer; no lower bound is enforced, so 0 or a negative value is
	 * stored as given.
	 */
	@Column(name = "PIECE", type = "INTEGER")
	private Integer piece;
	
	/**
	 * Holds a code string rather than a DeliveryType object; DeliveryType maps a field to a column
	 * of the same DELIVERY_TYPE_CODE name.
	 */
	@Column(name = "DELIVERY_TYPE_CODE", type = "TEXT")
	private String deliveryTypeCode; // 派件方式
	
	/**
	 * Null on a fresh bill, so neither IS_EXPORT nor NOT_EXPORT applies until it is set.
	 */
	@Column(name = "EXPORT_FLAG", type = "INTEGER")
	private Integer exportFlag; // 是否已导出
	
	public Float getAgencyReceipt() {
		return agencyReceipt;
	}
	public Long getBillId() {
		return billId;
	}
	public Integer getChecksFlag() {
		return checksFlag;
	}
	public String getDeliveryTypeCode() {
		return deliveryTypeCode;
	}
	public String getDestinationCode() {
		return destinationCode;
	}
	public Integer getExportFlag() {
		return exportFlag;
	}
	public Float getFreight() {
		return freight;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public String getFromMobile() {
		return fromMobile;
	}
	public String getFromPerson() {
		return fromPerson;
	}
	public String getFromTel() {
		return fromTel;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public String getHawb() {
		return hawb;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public Integer getPiece() {
		return piece;
	}
	public String getReturnBill() {
		return returnBill;
	}
	public String getServiceType() {
		return serviceType;
	}
	public Integer getSmsNotifyFlag() {
		return smsNotifyFlag;
	}
	public String getSourcePlaceCode() {
		return sourcePlaceCode;
	}
	public String getToAddress() {
		return toAddress;
	}
	public String getToMobile() {
		return toMobile;
	}
	public String getToPerson() {
		return toPerson;
	}
	public String getToTel() {
		return toTel;
	}
	public Float getWeight() {
		return weight;
	}
	public void setAgencyReceipt(Float agencyReceipt) {
		this.agencyReceipt = agencyReceipt;
	}
	public void setBillId(Long billId) {
		this.billId = billId;
	}
	public void setChecksFlag(Integer checksFlag) {
		this.checksFlag = checksFlag;
	}
	public void setDeliveryTypeCode(String deliveryTypeCode) {
		this.deliveryTypeCode = deliveryTypeCode;
	}
	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}
	public void setExportFlag(Integer exportFlag) {
		this.exportFlag = exportFlag;
	}
	public void setFreight(Float freight) {
		this.freight = freight;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public void setFromMobile(String fromMobile) {
		this.fromMobile = fromMobile;
	}
	public void setFromPerson(String fromPerson) {
		this.fromPerson = fromPerson;
	}
	public void setFromTel(String fromTel) {
		this.fromTel = fromTel;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public void setHawb(String hawb) {
		this.hawb = hawb;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public void setPiece(Integer piece) {
		this.piece = piece;
	}
	public void setReturnBill(String returnBill) {
		this.returnBill = returnBill;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setSmsNotifyFlag(Integer smsNotifyFlag) {
		this.smsNotifyFlag = smsNotifyFlag;
	}
	public void setSourcePlaceCode(String sourcePlaceCode) {
		this.sourcePlaceCode = sourcePlaceCode;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public void setToMobile(String toMobile) {
		this.toMobile = toMobile;
	}
	public void setToPerson(String toPerson) {
		this.toPerson = toPerson;
	}
	public void setToTel(String toTel) {
		this.toTel = toTel;
	}
	public void setWeight(Float weight) {
		this.weight = weight;
	}
}
