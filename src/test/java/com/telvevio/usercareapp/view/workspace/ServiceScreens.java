package com.telvevio.usercareapp.view.workspace;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.usercareapp.CoreTestSupport;

import support.TestBackend;

/**
 * Test support for the service screens: a registered, logged-in person handed on as the family
 * screens hand people on, and the texts a view shows.
 */
public final class ServiceScreens {

    private ServiceScreens() {
    }

    /** Registers a person (the app is logged in as them) and returns the extras FamilyHealthCenter passes. */
    public static Bundle person(Context context) {
        OutPeopleInfo people = new OutPeopleInfo();
        people.setId(TestBackend.register(context, TestBackend.newPhone(), "secret12").getId());
        people.setGuardian("王芳");
        Bundle extras = new Bundle();
        extras.putSerializable("out_people_info_key", people);
        extras.putString("people_id", people.getId());
        extras.putString("from", "from_me");
        return extras;
    }

    /** Every text shown under the view, joined by newlines. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the list's row at the position, past the app's double-tap guard. */
    public static void clickRow(AdapterView<?> list, int position) throws Exception {
        View row = row(list, position);
        View tap = new View(list.getContext());
        tap.setOnClickListener(v -> list.performItemClick(row, position, position));
        CoreTestSupport.click(tap);
    }

    /** The list's row at the position, as its adapter builds it. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
