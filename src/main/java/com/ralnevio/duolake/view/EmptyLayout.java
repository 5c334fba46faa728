package com.ralnevio.duolake.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;

/**
 * The view shown in place of a screen's content when there is no network, no data or an error.
 * Types: 1 no network, 3 no data (or the message set with setErrorMessage), 4 content shown (this
 * view hides itself), any other type through showError with its message.
 */
public class EmptyLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;
    /**
     * Starts at 4, matching the GONE set in the constructor.
     */
    private int errorState = 4;
    private int errorImage;
    private String errorMessage;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setErrorType(int type) {
        // Recorded before showing, so getErrorState reflects the last call of either method.
        errorState = type;
        if (type == 4) {
            setVisibility(GONE);
        } else if (type == 1) {
            show(getContext().getString(R.string.empty_no_network));
        } else {
            // A message from setErrorMessage replaces the no-data text for every type but 1 and 4.
            show(errorMessage != null ? errorMessage : getContext().getString(R.string.empty_no_data));
        }
    }

    /**
     * Shows the given message, or a general failure text when it is null.
     */
    public void showError(int type, String message) {
        errorState = type;
        // Unlike setErrorType, this never uses the text from setErrorMessage.
        show(message != null ? message : getContext().getString(R.string.empty_load_failed));
    }

    /**
     * Takes effect on the next setErrorType or showError; a view already shown keeps its image.
     */
    public void setErrorImag(int resId) {
        errorImage = resId;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public int getErrorState() {
        return errorState;
    }

    private void show(String message) {
        // 0 means no image was set; the image view is hidden then.
        if (errorImage != 0) {
            imageView.setImageResource(errorImage);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        messageView.setText(message);
        setVisibility(VISIBLE);
    }
}
