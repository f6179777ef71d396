/*
 * Spring Data generates the findAll and findById methods the controller calls, keyed by Long.
 */
package com.example.kodetest;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProduksjonsplassRepository extends JpaRepository<Produksjonsplass,Long> {
}
