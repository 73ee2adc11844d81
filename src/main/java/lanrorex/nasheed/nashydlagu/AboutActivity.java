/*
 * Shows a fixed privacy-policy page. On creation the activity inflates its layout, fills a text
 * view with policy text rendered from an HTML string, and wires up a back button that ends the
 * screen. Button handling is split with ParentActivity: the activity passes the button id to
 * setClick and handles clicks in its overridden onClick, so both places must use the same id.
 */
package lanrorex.nasheed.nashydlagu;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

/**
 * Declares no fields of its own; its state lives in the inflated views and in whatever
 * ParentActivity keeps.
 */
public class AboutActivity extends ParentActivity {

    /**
     * Builds the screen in a fixed order, and each step relies on the one before it.
     */
    @Override
    public void onCreate(Bundle save) {
        // Must run first, because Android throws an exception when an onCreate override does not
        // call through to the superclass.
        super.onCreate(save);
        // The layout has to be set before the lookup on the next line, because findViewById
        // searches the current content view. Without it the lookup returns null and the cast or
        // setText fails. Html.fromHtml treats the "\n" characters in the string as plain
        // whitespace, so visible line breaks come only from the br tags and headings only from the
        // b tags.
        setContentView(R.layout.activity_about);
        ((AppCompatTextView) findViewById(R.id.tvDesc)).setText(Html.fromHtml("This privacy policy has been written for the sole purpose of explaining how we collect and use the information as well as what information that might be when you visit or use any of the Melodia Studio products and services. By accessing and/or using this or any affiliated websites, you are agreeing to the policies and practices described in this Privacy Policy.  \n" +

                "<br><br><b>What information do we obtain and how is it used? </b><br><br>\n" +
                "<br>User Provided Information<br>\n" +
                "We do not collect any user provided information in any shape or form. In other words, we do not collect information such as your name, address, phone number or email address. We only collect anonymous information. \n" +
                "<br>Automatically Collected Information <br>\n" +
                "Although we do not collect any user provided information, we may collect certain information automatically, including, but not limited to, the type of mobile device used, mobile devices unique device ID, the IP address of a mobile device, the mobile operating system, the type of mobile Internet browsers being used, and information about the way you use the apps and games. \n" +
                "<br><br><b>Do we collect precise real time location information of the device? </b><br><br>\n" +
                "We do not collect precise information about the location of your mobile device.  \n" +
                "<br><br><b>Do third parties see and/or have access to information obtained by Melodia Studio ? </b><br><br>\n" +
                "Yes. We will share your information with third parties we trust only in the ways that are described in this privacy statement. \n" +
                "<br>We may disclose Automatically Collected Information:<br>\n" +
                "<br>as required by law, such as to comply with a subpoena, or similar legal process;<br>\n" +
                "<br>when we believe in good faith that disclosure is necessary to protect our rights, protect your safety or the safety of others, investigate fraud, or respond to a government request;<br>\n" +
                "<br>with our trusted services providers who work on our behalf, do not have an independent use of the information we disclose to them, and have agreed to adhere to the rules set forth in this privacy statement.<br>\n" +
                "<br>if Melodia Studio is involved in a merger, acquisition, or sale of all or a portion of its assets, the new owner and/or partner will have access to all the information collected provided that the mentioned policies and principles of the privacy policy are followed and respected as stated above. <br>\n" +
                "<br>to advertisers and third party advertising networks and analytics companies as described in the section below<br>\n" +
                "<br><br><b>Automatic Data Collection and Advertising </b><br><br>\n" +
                "We may work with analytics companies we trust to help us understand how our apps and games are being used, such as the frequency and duration of usage. We work with advertisers and third party advertising networks, who need to know how you interact with advertising provided in our services which help us keep the applications free. Advertisers and advertising networks use some of the information collected by the our services, including, but not limited to, the unique identification ID of your mobile device and your mobile telephone number. To protect the anonymity of this information, we use an encryption technology to help ensure that these third parties can\u2019t identify you personally. These third parties may also obtain anonymous information about other applications you\u2019ve downloaded to your mobile device, the mobile websites you visit, your non-precise location information (e.g., your zip code), and other non- precise location information in order to help analyze and serve anonymous targeted advertising in our apps and elsewhere. We may also share encrypted versions of information you have provided in order to enable our partners to append other available information about you for analysis or advertising related use.  \n"));
        // Passes the back button's id to ParentActivity.setClick, and onClick below reacts only to
        // that id. Adding another button therefore needs both a setClick call here and a matching
        // branch there.
        setClick(R.id.btnBack);
    }

    /**
     * Handles clicks for this screen. Any view other than the back button falls through without
     * effect.
     */
    @Override
    public void onClick(View view) {
        // Matches the clicked view by id rather than by reference, so a freshly looked-up view
        // object still matches.
        if (view.getId() == R.id.btnBack) {
            // Leaves ending the screen to ParentActivity.closeActivity instead of calling finish
            // directly.
            closeActivity();
        }
    }
}
