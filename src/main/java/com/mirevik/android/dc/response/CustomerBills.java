/*
 * Holds one customer's id, name and order list. The list starts empty and is filled in place by
 * CustomerOrderParser through the package-visible orders field, which getOrders returns directly
 * rather than as a copy.
 */
package com.mirevik.android.dc.response;

import com.mirevik.android.dc.model.BillNew;

import java.util.ArrayList;
import java.util.List;

public final class CustomerBills
{
    private String custId;
    private String custName;
    List<BillNew> orders = new ArrayList();

    public final String getCustName()
    {
        return this.custName;
    }

    public final void setCustId(String custId)
    {
        this.custId = custId;
    }

    public final List<BillNew> getOrders()
    {
        return this.orders;
    }

    public final void setCustName(String custName)
    {
        this.custName = custName;
    }
}
