/*
 * A PolylineShape whose describe reports the kind "polygon".
 */
package unnamed;

public final class PolygonShape extends PolylineShape {

	@Override
	public final String describe() {
		return "polygon";
	}
}
