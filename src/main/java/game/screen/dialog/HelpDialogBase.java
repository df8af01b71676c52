/*
 * Base DialogFragment for the help dialog. It copies the host activity's system UI visibility onto
 * the dialog window, inflates the help layout and binds its views with ButterKnife, then releases
 * that binding when the view is destroyed.
 */
package game.screen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.dialog.ChallengeHelpDialog;

public abstract class HelpDialogBase extends DialogFragment {
    public Unbinder unbinder;
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and newer the window stays not focusable until the dialog is shown, so it
            // takes on the activity's system UI flags before it can take focus.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // Once the dialog is shown, focus is restored, and the changed attributes are
                    // pushed to the window manager so the cleared flag takes effect on the live
                    // window.
                    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                            .updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());
                }
            });
        }

        ChallengeHelpDialog dialog = (ChallengeHelpDialog) this;
        view = inflater.inflate(R.layout.dialog_help_dc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this relies on that call having run for
        // the current view.
        unbinder.unbind();
    }
}
