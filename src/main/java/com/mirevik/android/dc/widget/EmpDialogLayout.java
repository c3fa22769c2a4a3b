/*
 * Lists a site's employees in a list dialog. setSiteCode loads them through the DAO; when the user
 * config's mode flag is 1, it keeps only those whose name equals the logged-in user's name.
 * Entries show names and values hold employee codes. A confirmed choice runs the base handler and
 * raises the employee's use count. In mode 1 the value becomes the current user's name rather than
 * the chosen code.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class EmpDialogLayout extends ListDialogLayout {
	private List<Emp> emps;
	private Context context;

	public EmpDialogLayout(Context context)
	  {
	    this(context, null);
	    this.context = context;
	  }

	  public EmpDialogLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.context = context;
	  }

	  @Override
	  protected final void onSelectionConfirmed(boolean ok) {
	    super.onSelectionConfirmed(ok);
	    if ((ok) && (this.selectedIndex >= 0) && (entryValues != null)) {
	      ((EmpDao)DaoFactory.getInstance(getContext()).getDao(12)).updateSort(this.emps.get(this.selectedIndex));

	      String empCode = this.entryValues[this.selectedIndex].toString();

	      // The mode is read again at confirm time, so the value follows the config as it is now,
	      // not as it was when the list was built.
	      if (1 == UserConfig.getInstance(context).getPdeoneOrphone()) {
	        setValue(BaseActivity.currentUser.getUserName());
	      }
	      else setValue(empCode);
	    }
	  }

	  public void setSiteCode(String siteCode)
	  {
	    List<Emp> found = ((EmpDao)DaoFactory.getInstance(getContext()).getDao(12)).findBySiteCode(siteCode);
	    // A null or empty result returns early and leaves the earlier emps and entries in place,
	    // and so does an empty user list below, whose contents are otherwise not used here.
	    if ((found == null) || (found.size() == 0)) return;

	    List<User> users = ((UserDao)DaoFactory.getInstance(getContext()).getDao(7)).findAll(null);
	    if ((users == null) || (users.size() == 0)) return;
	    // Kept with the entries, so a confirmed index always finds its own employee.
	    this.emps = found;

	    // In this mode only the logged-in user's own entry is offered
	    if (1 == UserConfig.getInstance(context).getPdeoneOrphone()) {
	      List<Emp> ownEmps = new ArrayList<Emp>();
	      for (int i = 0; i < this.emps.size(); i++) {
	        Emp emp = this.emps.get(i);
	        if (emp.getEmpName().equals(BaseActivity.currentUser.getUserName()))
	          ownEmps.add(emp);
	      }
	      this.emps = ownEmps;
	      entries = new String[ownEmps.size()];
	      entryValues = new String[ownEmps.size()];
	      for (int i = 0; i < ownEmps.size(); i++) {
	        Emp emp = ownEmps.get(i);
	        this.entries[i] = emp.getEmpName();
	        this.entryValues[i] = emp.getEmpCode();
	      }
	      // In mode 1 the filtered list can be empty, for example when no employee name equals the
	      // user name, so a first value is set only if one exists; the other branch relies on
	      // found being non-empty.
	      if (this.entryValues.length != 0) {
	        setValue(this.entryValues[0].toString());
	      }
	    } else {
	      this.entries = new String[this.emps.size()];
	      this.entryValues = new String[this.emps.size()];
	      for (int i = 0; i < this.emps.size(); i++) {
	        Emp emp = this.emps.get(i);
	        this.entries[i] = emp.getEmpName();
	        this.entryValues[i] = emp.getEmpCode();
	      }
	      setValue(this.entryValues[0].toString());
	    }
	  }
}
