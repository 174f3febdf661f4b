/*
 * Opens the wait dialog on its own thread and tries to close it from a second thread, as a user
 * would. The dialog stays open until the view calls closeWaitDialog, which ends both threads.
 */
package com.honeywell.flowbalancer.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.ui.BWidget;

import org.junit.jupiter.api.Test;

class BWaitDialogTest {

    @Test
    void onlyTheViewCanCloseTheWaitDialog() throws Exception {
        BWaitDialog dialog = new BWaitDialog(new BWidget());
        dialog.setText("Checking the VAV...");
        Thread view = new Thread(dialog::open);
        view.start();
        // The 200 ms pause lets the dialog open before the close attempt.
        Thread.sleep(200);
        Thread user = new Thread(dialog::close); // closing the window opens it again
        user.start();
        user.join(500);
        assertTrue(dialog.isShowing());
        assertEquals("Checking the VAV...", dialog.getText());

        dialog.closeWaitDialog();
        view.join(2000);
        user.join(2000);
        // Both threads must end once the view closes the dialog, including the user thread that
        // was blocked in close.
        assertFalse(view.isAlive() || user.isAlive());
        assertFalse(dialog.isShowing());
    }
}
