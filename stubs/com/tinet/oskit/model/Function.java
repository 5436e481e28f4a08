// Stand-in for TiNet's Function (com.tinet.oskit.model): one button of the chat's function panel.
package com.tinet.oskit.model;

public class Function {

    private final int type;
    private final int id;

    public Function(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
