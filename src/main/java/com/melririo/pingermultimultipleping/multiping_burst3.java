package com.melririo.pingermultimultipleping;

/** A burst ping page: multiping_burst under its own drawer entry. */
public class multiping_burst3 extends multiping_burst {
}
