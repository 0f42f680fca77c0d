/*
 * Builder over a FlagsMessage with one setter per boolean flag, setShowIcon through setShowHint
 * mapping in order to flags 0 to 6. Each setter calls copyOnWrite first and only then writes to
 * the instance cast to FlagsMessage.
 */
package unnamed;

public final class SettingsTogglePresenter extends GeneratedBuilder {

	public final void setShowIcon(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag0(z);
	}

	public final void setShowLabel(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag1(z);
	}

	public final void setShowBorder(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag2(z);
	}

	public final void setShowTitle(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag3(z);
	}

	public final void setShowGrid(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag4(z);
	}

	public final void setShowDivider(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag5(z);
	}

	public final void setShowHint(boolean z) {
		copyOnWrite();
		((FlagsMessage)instance).setFlag6(z);
	}

	public SettingsTogglePresenter(GeneratedMessage base) {
		super(base);
	}
}
