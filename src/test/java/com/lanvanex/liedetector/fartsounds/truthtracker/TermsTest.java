/*
 * Checks the terms screen. The checkbox toggles the Agree button between VISIBLE and INVISIBLE,
 * and the privacy text links to the privacy address. Agreeing opens the main menu and finishes the
 * screen. A later splash must then skip the terms, which shows the agreement is remembered.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AgreementActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.SplashScreen;

import org.junit.Test;

public class TermsTest extends ScreenTest {

    @Test
    public void tickShowsAgreeLinkOpensPrivacyAndAgreeLeadsToMainMenuFromNowOn() {
        AgreementActivity terms = clickOpen(splashAfterFourSeconds(), R.id.start_button);
        View box = terms.findViewById(R.id.agreedChkbox);
        View agree = terms.findViewById(R.id.agreeBtn);
        box.performClick();
        assertEquals(View.VISIBLE, agree.getVisibility());
        box.performClick();
        assertEquals(View.INVISIBLE, agree.getVisibility());

        TextView privacy = terms.findViewById(R.id.privacyTv);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The link span starts 14 characters before the end, so it covers the text's last 14
        // characters.
        assertEquals(text.length() - 14, text.getSpanStart(link));
        link.onClick(privacy);
        Intent view = started(terms);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(terms.getString(R.string.priv_link), view.getDataString());

        // The two earlier clicks left the box unticked, so it is ticked again before Agree.
        box.performClick();
        agree.performClick();
        assertStarted(terms, MainActivity.class);
        assertTrue(terms.isFinishing());

        SplashScreen nextStart = splashAfterFourSeconds();
        nextStart.findViewById(R.id.start_button).performClick();
        assertStarted(nextStart, MainActivity.class);
    }
}
