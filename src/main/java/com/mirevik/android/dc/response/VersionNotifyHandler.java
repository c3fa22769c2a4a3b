/*
 * Reads a versionInfo object from a reply and posts a status-bar notification for each update kind
 * flagged as 1: a new app version, or base, employee, delivery, exception, destination or
 * delivery-fee data. Each notification opens its own update screen when tapped and uses its own
 * fixed id, so all seven can show at once. A later post of the same kind replaces the earlier one.
 * handle returns 1 whether or not anything was posted, and the fallback returns 0.
 */
package com.mirevik.android.dc.response;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.UpdateApkActivity;
import com.mirevik.android.dc.activity.UpdateBaseDataActivity;
import com.mirevik.android.dc.activity.UpdateDeliveryDataActivity;
import com.mirevik.android.dc.activity.UpdateDeliveryFeeDataActivity;
import com.mirevik.android.dc.activity.UpdateDestDataActivity;
import com.mirevik.android.dc.activity.UpdateEmpDataActivity;
import com.mirevik.android.dc.activity.UpdateExceptionDataActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionNotifyHandler
  implements ResponseHandler
{
  @Override
  public final int handle(Context context, String response)
    throws JSONException
  {
    JSONObject root = new JSONObject(response);
    // The cast fails with ClassCastException if versionInfo is not an object, and get throws
    // JSONException if it is absent.
    JSONObject versionInfo = (JSONObject)root.get("versionInfo");
    // All nine fields are read up front, so a missing or non-numeric one throws before any
    // notification is posted. This means versionName and downloadUrl are required even when
    // hasNewVersion is 0.
    int hasNewVersion = versionInfo.getInt("hasNewVersion");
    String versionName = versionInfo.getString("versionName");
    String downloadUrl = versionInfo.getString("downloadUrl");
    int hasNewBaseData = versionInfo.getInt("hasNewBaseData");
    int hasNewEmpData = versionInfo.getInt("hasNewEmpData");
    int hasNewDeliveryData = versionInfo.getInt("hasNewDeliveryData");
    int hasNewExceptionData = versionInfo.getInt("hasNewExceptionData");
    int hasNewDestinationData = versionInfo.getInt("hasNewDestinationData");
    int hasNewDeliveryFeeData = versionInfo.getInt("hasNewDeliveryFeeData");
    // Only the value 1 counts as set; 0, 2 or any other number posts nothing for that kind.
    if (hasNewVersion == 1)
    {
      // Each X in the string resource becomes the version name, so a message "Version X ready"
      // with versionName "2.1" reads "Version 2.1 ready".
      String message = context.getString(R.string.notify_message_new_apk).replace("X", versionName);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      Intent intent = new Intent(context, UpdateApkActivity.class);
      // The update screen receives the download address under the download_url extra; the other
      // kinds pass no extras.
      intent.putExtra("download_url", downloadUrl);
      // Every kind uses request code 0, but each targets a different activity class, so their
      // pending intents stay distinct.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      // FLAG_AUTO_CANCEL makes a tap dismiss it.
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      // The lights flag together with the default sound and default lights makes the notice play
      // the system sound and use the default light pattern.
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Ids 65520 to 65526, one per kind, keep the seven notices apart; posting again with an id
      // replaces the notice shown under it.
      notificationManager.notify(65520, notification);
    }
    // Base data uses the same pattern without a version name or extras; a tap opens the base data
    // update screen.
    if (hasNewBaseData == 1)
    {
      String message = context.getString(R.string.notify_message_new_base_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateBaseDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65521 belongs to the base data notice.
      notificationManager.notify(65521, notification);
    }
    // Employee data notice, opening the employee data update screen.
    if (hasNewEmpData == 1)
    {
      String message = context.getString(R.string.notify_message_new_emp_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateEmpDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65522 belongs to the employee data notice.
      notificationManager.notify(65522, notification);
    }
    // Delivery data notice, opening the delivery data update screen.
    if (hasNewDeliveryData == 1)
    {
      String message = context.getString(R.string.notify_message_new_delivery_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateDeliveryDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65523 belongs to the delivery data notice.
      notificationManager.notify(65523, notification);
    }
    // Exception data notice, opening the exception data update screen.
    if (hasNewExceptionData == 1)
    {
      String message = context.getString(R.string.notify_message_new_exception_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateExceptionDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65524 belongs to the exception data notice.
      notificationManager.notify(65524, notification);
    }
    // Destination data notice, opening the destination data update screen.
    if (hasNewDestinationData == 1)
    {
      String message = context.getString(R.string.notify_message_new_destination_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateDestDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65525 belongs to the destination data notice.
      notificationManager.notify(65525, notification);
    }
    // Delivery fee data notice, opening the delivery fee data update screen.
    if (hasNewDeliveryFeeData == 1)
    {
      String message = context.getString(R.string.notify_message_new_delivery_fee_data);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateDeliveryFeeDataActivity.class), PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
      notification.flags = (Notification.FLAG_SHOW_LIGHTS | notification.flags);
      notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
      notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
      // Id 65526 belongs to the delivery fee data notice, the last of the seven.
      notificationManager.notify(65526, notification);
    }
    // The result does not depend on the flags, so callers cannot tell from it whether any notice
    // was posted.
    return 1;
  }

  @Override
  public final int handleFallback(Context context, String response)
  {
    return 0;
  }
}
