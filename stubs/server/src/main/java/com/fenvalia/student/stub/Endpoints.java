/*
 * Stand-in for the app's backend API (tcf/itk hosts): one area's endpoints. Each area registers its routes on the
 * Router against the shared Store; StubServer lists the areas.
 */
package com.fenvalia.student.stub;

public interface Endpoints {
    void register(Router router, Store store);
}
