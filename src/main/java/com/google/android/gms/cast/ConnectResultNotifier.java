/*
 * Runnable that reports a connection status code to the zzev object of a zzay listener. On code 0
 * it sets zzdo to zzo.zzar, calls zzak.zza and zzak.zzb with true, then calls onConnected on each
 * zzp in zzeh. On any other code it sets zzdo to zzo.zzaq and passes the code to each callback's
 * zza.
 */
package com.google.android.gms.cast;

import java.util.Iterator;

final class ConnectResultNotifier implements Runnable {
   private final int statusCode;
   private final zzay listener;

   ConnectResultNotifier(zzay listener, int statusCode) {
      this.listener = listener;
      this.statusCode = statusCode;
   }

   public final void run() {
      // A status code of 0 reports a successful connection
      if (this.statusCode == 0) {
         this.listener.zzev.zzdo = zzo.zzar;
         zzak.zza(this.listener.zzev, true);
         zzak.zzb(this.listener.zzev, true);
         for (Iterator iterator = this.listener.zzev.zzeh.iterator(); iterator.hasNext();) {
            zzp callback = (zzp) iterator.next();
            callback.onConnected();
         }
         return;
      }
      // Any nonzero code takes this branch. The callbacks get the raw code rather than a flag.
      this.listener.zzev.zzdo = zzo.zzaq;
      for (Iterator iterator = this.listener.zzev.zzeh.iterator(); iterator.hasNext();) {
         zzp callback = (zzp) iterator.next();
         callback.zza(this.statusCode);
      }
      // zzn runs only after every callback has been handed the failure code.
      this.listener.zzev.zzn();
   }
}
