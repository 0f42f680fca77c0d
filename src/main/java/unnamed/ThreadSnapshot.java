/*
 * Value holder for one thread in a report: its name, an importance number and its list of frames.
 * Equality, hashing and the printed form all cover these three fields.
 */
package unnamed;

import java.util.List;

public final class ThreadSnapshot extends ReportThread {
	public final String name;
	public final int importance;
	public final List frames;

	public ThreadSnapshot(String name, int importance, List frames) {
		this.name = name;
		this.importance = importance;
		this.frames = frames;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else {
			if (other instanceof ReportThread) {
				ThreadSnapshot snapshot = (ThreadSnapshot) other;
				if (this.name.equals(snapshot.name) && this.importance == snapshot.importance && this.frames.equals(snapshot.frames)) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Each field is XORed into the running value after a multiply by 1000003, in the order
		// name, importance, frames, so equal snapshots hash alike.
		return ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.importance) * 1000003 ^ this.frames.hashCode();
	}

	@Override
	public final String toString() {
		return "Thread{name=" + this.name + ", importance=" + this.importance + ", frames=" + this.frames + "}";
	}
}
