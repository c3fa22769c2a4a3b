/*
 * Builds per-customer order lists from a reply. When success is true, each element of data becomes
 * a CustomerBills carrying the customer id and name, plus one BillNew per entry of its orderList,
 * in array order. A false success yields an empty list, and any missing field throws
 * JSONException, discarding the partial result.
 */
package com.mirevik.android.dc.response;

import com.mirevik.android.dc.model.BillNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerOrderParser
{
    public static List<CustomerBills> parseCustomerOrders(String response)
        throws JSONException
    {
        ArrayList result = new ArrayList();
        JSONObject root = new JSONObject(response);
        // getBoolean also accepts the strings "true" and "false"; a missing success key throws
        // before any parsing.
        if (root.getBoolean("success"))
        {
            JSONArray customers = root.getJSONArray("data");
            for (int i = 0; i < customers.length(); ++i)
            {
                JSONObject customer = (JSONObject)customers.get(i);
                CustomerBills customerBills = new CustomerBills();
                String custId = customer.getString("custId");
                String custName = customer.getString("custName");
                customerBills.setCustId(custId);
                customerBills.setCustName(custName);
                JSONArray orderList = customer.getJSONArray("orderList");
                for (int j = 0; j < orderList.length(); ++j)
                {
                    BillNew bill = new BillNew();
                    JSONObject order = (JSONObject)orderList.get(j);
                    String orderId = order.getString("orderId");
                    String sender = order.getString("sender");
                    String senderPhone = order.getString("senderPhone");
                    // Province, city, county and street are joined with no separator, so "A", "B",
                    // "C" and "D" become "ABCD"; the receiver address is built the same way.
                    String senderAddr = order.getString("senderProv") + order.getString("senderCity") + order.getString("senderCounty") + order.getString("senderAddr");
                    String receiver = order.getString("receiver");
                    String receiverPhone = order.getString("receiverPhone");
                    String receiverAddr = order.getString("receiverProv") + order.getString("receiverCity") + order.getString("receiverCounty") + order.getString("receiverAddr");
                    String billId = order.getString("billId");
                    bill.setOrderId(orderId);
                    bill.setSender(sender);
                    bill.setSenderPhone(senderPhone);
                    bill.setSenderAddr(senderAddr);
                    bill.setReceiver(receiver);
                    bill.setReceiverAddr(receiverAddr);
                    bill.setReceiverPhone(receiverPhone);
                    bill.setBillId(billId);
                    // Added straight to the package-visible list, since CustomerBills offers no
                    // add method.
                    customerBills.orders.add(bill);
                }
                result.add(customerBills);
            }
            // Both exits return the same list object, which is empty when success is false.
            return result;
        }
        return result;
    }
}
