package unnamed;

public class StringTypeAdapter extends a91 {
	// Token 9 is a JSON null, token 8 a boolean; everything else is read as a string
	@Override
	public final Object b(JsonReader2 reader) {
		int token = reader.peek();
		if (token == 9) {
			reader.nextNull();
			return null;
		} else {
			// A JSON boolean is returned as its text, "true" or "false".
			return token == 8 ? Boolean.toString(reader.nextBoolean()) : reader.nextString();
		}
	}

	@Override
	public final void c(JsonWriter2 writer, Object value) {
		// Only a String or null can be written here; any other type fails the cast.
		writer.value((String) value);
	}
}
