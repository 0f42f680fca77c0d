package com.tordatia.common.ui.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.widget.EditText;

/** Holder of the search bar's parts used by SearchLayout. */
public final class SearchView {
    private SearchView() {
    }

    /** The text field of the search bar (widget_search_view, R.id.search_src_text). */
    public static class SearchViewText extends EditText {
        public SearchLayout owner;

        public SearchViewText(Context context) {
            super(context);
        }

        public SearchViewText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** Keeps the result code the input method reports for a show/hide request. */
    public static class IMMResult extends ResultReceiver {
        public int resultCode;

        public IMMResult(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
        }
    }
}
