/*
 * Runs on its own thread and downloads the ad image if a URL is set. It then sleeps delay seconds,
 * posts the notification and reports hsCode. Any exception ends the run silently, so a failed post
 * is never reported.
 */
package ir.brirenor;

import ir.brirenor.stores.StoreLinks;

class NotificationDelayTask implements Runnable
{
    final NotificationAd notificationAd;
    NotificationDelayTask(NotificationAd notificationAd){this.notificationAd = notificationAd;}

    @Override
    public void run() 
    {
          try 
          {
              if (!notificationAd.imageUrl.equals(""))
              {
              	notificationAd.image = notificationAd.downloadBitmap(notificationAd.imageUrl);
              }
              Thread.sleep(notificationAd.delay*1000);
              notificationAd.showNotification(notificationAd.context);
              StoreLinks.trackViewClick(notificationAd.context,notificationAd.hsCode);
          } catch (Exception e) {}
    }
}
