/*
 * Holds one site's base data for table TB_SITE, keyed by siteCode: address, city, province,
 * postcode, contact and phone numbers, several Integer flags, two GP limits kept as text, a site
 * type, a sort value and a delivery range stored as a BLOB. Each field is paired through @Column
 * with a column name and a declared type. The class has only getters and setters, and none of them
 * check their input.
 */
package com.mirevik.android.dc.model;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.Table;

import java.io.Serializable;

/**
 * 网点基础信息
 */
@Table(name = "TB_SITE")
public class Site implements Serializable {
	/**
	 * Fixed at 1L, so the serial identity does not change when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/** 网点地址 */
	@Column(name = "ADDRESS", type = "TEXT")
	private String address;

	/** 城市 */
	@Column(name = "CITY", type = "TEXT")
	private String city;

	/** 传真 */
	@Column(name = "FAX", type = "TEXT")
	private String fax;

	/** 收货记账 */
	@Column(name = "GOODS_BILL_FLAG", type = "INTEGER")
	private Integer goodsBillFlag;

	/** 发货买单 */
	@Column(name = "GOODS_PAYMENT_FLAG", type = "INTEGER")
	private Integer goodsPaymentFlag;

	/** 联系人 */
	@Column(name = "LINK_MAN", type = "TEXT")
	private String linkMan;

	/** 最大GP率 */
	@Column(name = "MAX_GP", type = "TEXT")
	private String maxGP;

	/**
	 * Maximum VIP GP value, stored like maxGP as TEXT, so it is a String and not a number.
	 */
	@Column(name = "MAX_VIP_GP", type = "TEXT")
	private String maxVipGp;

	/** 手机 */
	@Column(name = "MOBILE", type = "TEXT")
	private String mobile;

	/** 邮政编号 */
	@Column(name = "POSTCODE", type = "TEXT")
	private String postCode;

	/** 省份 */
	@Column(name = "PROVINCE", type = "TEXT")
	private String province;

	/** 配送范围 */
	@Column(name = "DELIVERY_RANGE", type = "BLOB")
	private byte[] range;

	/** 月结收货 */
	@Column(name = "RECPAY_FLAG", type = "INTEGER")
	private Integer recpayFlag;

	/** 网点代码 */
	@Column(name = "SITE_CODE", type = "TEXT")
	@Id
	private String siteCode;

	/** 网点名称 */
	@Column(name = "SITE_NAME", type = "TEXT")
	private String siteName;

	/** 网点类型 */
	@Column(name = "SITE_TYPE", type = "INTEGER")
	private Integer siteType;

	/**
	 * Nullable Long stored as INTEGER; a site with no sort value holds null here.
	 */
	@Column(name = "SORT", type = "INTEGER")
	private Long sort;

	/** 网购标记 */
	@Column(name = "TAOBAO_DELIVERY_FLAG", type = "INTEGER")
	private Integer taobaoDeliveryFlag;

	/** 代拿网购标记 */
	@Column(name = "TAOBAO_GOT_FLAG", type = "INTEGER")
	private Integer taobaoGotFlag;

	/** 固定电话 */
	@Column(name = "TEL", type = "TEXT")
	private String tel;

	/** VIP标记 */
	@Column(name = "VIP_FLAG", type = "INTEGER")
	private Integer vipFlag;

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getFax() {
		return fax;
	}

	/**
	 * The flag fields are Integer rather than int, so each can be null when never set, and
	 * unboxing such a null throws NullPointerException.
	 */
	public Integer getGoodsBillFlag() {
		return goodsBillFlag;
	}

	public Integer getGoodsPaymentFlag() {
		return goodsPaymentFlag;
	}

	public String getLinkMan() {
		return linkMan;
	}

	/**
	 * Returns the GP limit exactly as stored; callers parse it themselves and must cope with text
	 * that is not numeric.
	 */
	public String getMaxGP() {
		return maxGP;
	}

	public String getMaxVipGp() {
		return maxVipGp;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * Returns the stored delivery-range byte array itself, not a copy, so writes through it change
	 * this site.
	 */
	public byte[] getRange() {
		return range;
	}

	public Integer getRecpayFlag() {
		return recpayFlag;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public String getSiteName() {
		return siteName;
	}

	/**
	 * Site type is a nullable Integer; this class defines no meaning for its codes.
	 */
	public Integer getSiteType() {
		return siteType;
	}

	public Long getSort() {
		return sort;
	}

	public Integer getTaobaoDeliveryFlag() {
		return taobaoDeliveryFlag;
	}

	public Integer getTaobaoGotFlag() {
		return taobaoGotFlag;
	}

	public String getTel() {
		return tel;
	}

	public Integer getVipFlag() {
		return vipFlag;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setGoodsBillFlag(Integer goodsBillFlag) {
		this.goodsBillFlag = goodsBillFlag;
	}

	public void setGoodsPaymentFlag(Integer goodsPaymentFlag) {
		this.goodsPaymentFlag = goodsPaymentFlag;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setMaxGP(String maxGP) {
		this.maxGP = maxGP;
	}

	public void setMaxVipGp(String maxVipGp) {
		this.maxVipGp = maxVipGp;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * The field name range differs from its column name DELIVERY_RANGE; the caller's array
	 * reference is kept rather than copied.
	 */
	public void setRange(byte[] range) {
		this.range = range;
	}

	public void setRecpayFlag(Integer recpayFlag) {
		this.recpayFlag = recpayFlag;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setSiteType(Integer siteType) {
		this.siteType = siteType;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public void setTaobaoDeliveryFlag(Integer taobaoDeliveryFlag) {
		this.taobaoDeliveryFlag = taobaoDeliveryFlag;
	}

	public void setTaobaoGotFlag(Integer taobaoGotFlag) {
		this.taobaoGotFlag = taobaoGotFlag;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setVipFlag(Integer vipFlag) {
		this.vipFlag = vipFlag;
	}

}
