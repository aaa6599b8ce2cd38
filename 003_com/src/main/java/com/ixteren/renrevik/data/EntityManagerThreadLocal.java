/*
 * Thread-local that builds each thread's EntityManager on first get from DataAccess's static
 * factory.
 */
package com.ixteren.renrevik.data;

import javax.persistence.EntityManager;

final class EntityManagerThreadLocal extends ThreadLocal {
    @Override
    protected final EntityManager initialValue() {
        return DataAccess.entityManagerFactory.createEntityManager();
    }
}
