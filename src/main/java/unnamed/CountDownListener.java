/*
 * Counts a shared latch down once per ready drawable, so a thread waiting on the latch wakes after
 * the expected number are done.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class CountDownListener implements AdapterCallbacks {
  public final CountDownLatch latch;

  public CountDownListener(CountDownLatch countDownLatch) {
    this.latch = countDownLatch;
  }

  @Override
  public final void onDrawableReady() {
    this.latch.countDown();
  }
}
