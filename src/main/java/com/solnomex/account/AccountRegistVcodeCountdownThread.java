package com.solnomex.account;

/** Counts the code button down a second at a time (message 14), then frees it ("0"). */
class AccountRegistVcodeCountdownThread extends Thread {
    final AccountRegist owner;
    private final int seconds;

    AccountRegistVcodeCountdownThread(AccountRegist owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    public void run() {
        owner.bGeting = true;
        owner.leftTimes = seconds;
        // With 60 seconds this sends 59 down to 1, one a second, then "0". Any value of 1 or less
        // sends only "0".
        for (int i = seconds; i > 1; i--) {
            owner.SendToHandler(14, Integer.toString(i - 1));
            try {
                Thread.sleep(1000);
                owner.leftTimes--;
            } catch (InterruptedException e) {
                // An interrupt ends the count early, but the button is still freed below.
                break;
            }
        }
        owner.leftTimes = 0;
        owner.SendToHandler(14, "0");
    }
}
