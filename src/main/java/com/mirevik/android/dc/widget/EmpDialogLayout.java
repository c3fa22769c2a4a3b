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
	    // This runs after the two-argument constructor, which has already stored the same context.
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
	      ((EmpDao)DaoFactory.getInstance(getContext()).getDao(12)).updateSort((Emp)this.emps.get(this.selectedIndex));

	      String str = this.entryValues[this.selectedIndex].toString();

	      // When this option equals 1, the value becomes the logged-in user's name instead of the
	      // selected code.
	      if (1 == UserConfig.getInstance(context).getPdeoneOrphone()) {
	        setValue(BaseActivity.currentUser.getUserName());
	      }
	      else setValue(str);
	    }
	  }

	  /**
	   * Loads the employees of a site. Returns early, leaving the previous entries untouched, when
	   * the site has no employees or no users are stored.
	   */
	  public void setSiteCode(String siteCode)
	  {
	    List<Emp> found = ((EmpDao)DaoFactory.getInstance(getContext()).getDao(12)).findBySiteCode(siteCode);
	    if ((found == null) || (found.size() == 0)) return;

	    List<User> list = ((UserDao)DaoFactory.getInstance(getContext()).getDao(7)).findAll(null);
	    if ((list == null) || (list.size() == 0)) return;
	    // Kept with the entries, so a confirmed index always finds its own employee.
	    this.emps = found;

	    // In this mode only the logged-in user's own entry is offered
	    if (1 == UserConfig.getInstance(context).getPdeoneOrphone()) {
	      // Employees are matched to the current user by name. If none match, both arrays are
	      // empty and no value is set.
	      List arr = new ArrayList();
	      for (int i = 0; i < this.emps.size(); i++) {
	        Emp emp = (Emp)this.emps.get(i);
	        if (emp.getEmpName().equals(BaseActivity.currentUser.getUserName()))
	          arr.add(emp);
	      }
	      this.emps = arr;
	      entries = new String[arr.size()];
	      entryValues = new String[arr.size()];
	      for (int i = 0; i < arr.size(); i++) {
	        Emp e = (Emp)arr.get(i);
	        this.entries[i] = e.getEmpName();
	        this.entryValues[i] = e.getEmpCode();
	      }
	      if (this.entryValues.length != 0) {
	        setValue(this.entryValues[0].toString());
	      }
	    } else {
	      this.entries = new String[this.emps.size()];
	      this.entryValues = new String[this.emps.size()];
	      for (int i = 0; i < this.emps.size(); i++) {
	        Emp emp = (Emp)this.emps.get(i);
	        this.entries[i] = emp.getEmpName();
	        this.entryValues[i] = emp.getEmpCode();
	      }
	      // emps was checked non-empty above, so index 0 exists here.
	      setValue(this.entryValues[0].toString());
	    }
	  }
}
