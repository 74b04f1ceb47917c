/*
 * Runnable that holds a zzay listener and an internal zzu value. When run, it passes the
 * listener's zzev and that value to zzak.zza.
 */
package com.google.android.gms.cast;

final class StatusUpdateRunnable implements Runnable {
   private final zzay listener;
   private final com.google.android.gms.cast.internal.zzu status;

   StatusUpdateRunnable(zzay listener, com.google.android.gms.cast.internal.zzu status) {
      this.listener = listener;
      this.status = status;
   }

   public final void run() {
      zzak.zza(this.listener.zzev, this.status);
   }
}
